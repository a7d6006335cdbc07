/*
 * Connects the activity's view fields to the views found by id under a root view. It routes clicks
 * on the print button and on the sort selector to onViewClicked through debounced listeners, which
 * drop rapid repeat clicks. unbind clears every bound field and both listeners, and it may run
 * only once.
 */
package com.drabebex.yunprint.ui.gxy.custom_file_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class CustomFileManagerActivity_ViewBinding implements Unbinder {
    private CustomFileManagerActivity target;

    private View goToPrintView;
    private View orderWayLayoutView;

    @UiThread
    public CustomFileManagerActivity_ViewBinding(CustomFileManagerActivity activity) {
        // This constructor uses the window's decor view as the root for all lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CustomFileManagerActivity_ViewBinding(final CustomFileManagerActivity target, View source) {
        this.target = target;

        // Each required lookup throws at once if the id is missing or the view has the wrong type;
        // the message names the field.
        target.shouldShowLayout = Utils.findRequiredViewAsType(source, R.id.should_show_layout, "field 'shouldShowLayout'", LinearLayout.class);
        target.shouldHideLayout = Utils.findRequiredViewAsType(source, R.id.should_hide_layout, "field 'shouldHideLayout'", RelativeLayout.class);
        target.orderWayTitleTv = Utils.findRequiredViewAsType(source, R.id.order_way_title_tv, "field 'orderWayTitleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        View view;
        // This view is both a field and a click target, so it is found once, cast, and kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.go_to_print, "field 'goToPrintTv' and method 'onViewClicked'");
        target.goToPrintTv = Utils.castView(view, R.id.go_to_print, "field 'goToPrintTv'", TextView.class);
        goToPrintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.pathDetailLayout = Utils.findRequiredViewAsType(source, R.id.path_detail_layout, "field 'pathDetailLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.select_order_way_layout, "field 'orderWayLayout' and method 'onViewClicked'");
        target.orderWayLayout = Utils.castView(view, R.id.select_order_way_layout, "field 'orderWayLayout'", LinearLayout.class);
        orderWayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomFileManagerActivity target = this.target;
        // A second call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shouldShowLayout = null;
        target.shouldHideLayout = null;
        target.orderWayTitleTv = null;
        target.recyclerView = null;
        target.bottomLayout = null;
        target.goToPrintTv = null;
        target.pathDetailLayout = null;
        target.orderWayLayout = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        goToPrintView.setOnClickListener(null);
        goToPrintView = null;
        orderWayLayoutView.setOnClickListener(null);
        orderWayLayoutView = null;
    }
}
