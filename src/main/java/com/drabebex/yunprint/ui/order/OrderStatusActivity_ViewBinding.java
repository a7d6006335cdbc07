/*
 * Sets the activity's tabLayout and viewPager fields to views found under a root view, and routes
 * clicks on the back icon through a debouncing listener to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * the listener.
 */
package com.drabebex.yunprint.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class OrderStatusActivity_ViewBinding implements Unbinder {
    /**
     * This becomes null after unbind, and a second unbind call throws on that.
     */
    private OrderStatusActivity target;

    private View actionView;

    @UiThread
    public OrderStatusActivity_ViewBinding(OrderStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderStatusActivity_ViewBinding(final OrderStatusActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.left_action_iv, "method 'onClick'");
        // The view is kept so that unbind can remove its click listener.
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above detects a repeated unbind.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        actionView.setOnClickListener(null);
        actionView = null;
    }
}
