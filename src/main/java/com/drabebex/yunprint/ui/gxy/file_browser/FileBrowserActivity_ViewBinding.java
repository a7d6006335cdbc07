/*
 * Connects FileBrowserActivity's views and clicks to its layout, and disconnects them. The
 * constructor fills eight view fields by id from the given root, defaulting to the window's decor
 * view. It routes taps on help_layout, go_to_print and select_order_way_layout to the activity's
 * onViewClicked through debouncing listeners. unbind nulls the fields and listeners and throws if
 * the binding was already cleared.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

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

public class FileBrowserActivity_ViewBinding implements Unbinder {
    private FileBrowserActivity target;

    private View viewHelpLayout;
    private View viewGoToPrint;
    private View viewSelectOrderWay;

    @UiThread
    public FileBrowserActivity_ViewBinding(FileBrowserActivity target) {
        // The decor view is only a usable root after the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileBrowserActivity_ViewBinding(final FileBrowserActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails, naming the quoted field, if the id is absent or the view has
        // a different type.
        target.shouldShowLayout = Utils.findRequiredViewAsType(source, R.id.should_show_layout, "field 'shouldShowLayout'", LinearLayout.class);
        target.shouldHideLayout = Utils.findRequiredViewAsType(source, R.id.should_hide_layout, "field 'shouldHideLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.orderWayTitleTv = Utils.findRequiredViewAsType(source, R.id.order_way_title_tv, "field 'orderWayTitleTv'", TextView.class);
        target.helpTv = Utils.findRequiredViewAsType(source, R.id.help_tv, "field 'helpTv'", TextView.class);
        // help_layout is both a field and a click target, so it is found untyped first, then cast,
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.help_layout, "field 'helpLayout' and method 'onViewClicked'");
        target.helpLayout = Utils.castView(view, R.id.help_layout, "field 'helpLayout'", LinearLayout.class);
        viewHelpLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        // go_to_print follows the same pattern: cast into goToPrintTv and kept in viewGoToPrint so
        // its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.go_to_print, "field 'goToPrintTv' and method 'onViewClicked'");
        target.goToPrintTv = Utils.castView(view, R.id.go_to_print, "field 'goToPrintTv'", TextView.class);
        viewGoToPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // select_order_way_layout has no field; it is kept only in viewSelectOrderWay so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.select_order_way_layout, "method 'onViewClicked'");
        viewSelectOrderWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FileBrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated call hit the exception above.
        this.target = null;

        target.shouldShowLayout = null;
        target.shouldHideLayout = null;
        target.recyclerView = null;
        target.orderWayTitleTv = null;
        target.helpTv = null;
        target.helpLayout = null;
        target.bottomLayout = null;
        target.goToPrintTv = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        viewHelpLayout.setOnClickListener(null);
        viewHelpLayout = null;
        viewGoToPrint.setOnClickListener(null);
        viewGoToPrint = null;
        viewSelectOrderWay.setOnClickListener(null);
        viewSelectOrderWay = null;
    }
}
