/*
 * Wires the finish-detail activity's views to its fields and routes taps on the back icon and the
 * feedback text to the activity's onClick. The constructor looks up every view under one root and
 * installs debounced click listeners, and unbind later undoes that work. unbind may run only once,
 * because a second call finds the target already cleared and throws.
 */
package com.drabebex.yunprint.ui.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class OrderFinishDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null at the start of unbind, so a null value marks the bindings as released.
     */
    private OrderFinishDetailActivity target;

    private View ivBackView;

    /**
     * The feedback view has no field on the activity, so this reference is the only way unbind can
     * reach it to detach its listener.
     */
    private View tvFeedbackView;

    @UiThread
    public OrderFinishDetailActivity_ViewBinding(OrderFinishDetailActivity activity) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window rather than one inflated layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public OrderFinishDetailActivity_ViewBinding(final OrderFinishDetailActivity target, View view) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.mRlTitleBar = Utils.findRequiredViewAsType(view, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
        View clickView;
        clickView = Utils.findRequiredView(view, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(clickView, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = clickView;
        // The debouncing listener drops repeat taps that arrive before the previous one has been
        // handled on the main thread, so a quick double tap on back reaches onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvViewTitle = Utils.findRequiredViewAsType(view, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
        target.mTvOrderCode = Utils.findRequiredViewAsType(view, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
        target.mTvOrderDes = Utils.findRequiredViewAsType(view, R.id.tv_order_des, "field 'mTvOrderDes'", TextView.class);
        target.mTvOrderPrice = Utils.findRequiredViewAsType(view, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
        target.mTvOrderCopies = Utils.findRequiredViewAsType(view, R.id.tv_order_copies, "field 'mTvOrderCopies'", TextView.class);
        target.mIvQrCode = Utils.findRequiredViewAsType(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        target.mTvPrintCode = Utils.findRequiredViewAsType(view, R.id.tv_print_code, "field 'mTvPrintCode'", TextView.class);
        clickView = Utils.findRequiredView(view, R.id.tv_feedback, "method 'onClick'");
        tvFeedbackView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFinishDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mRlTitleBar = null;
            target.mIvBack = null;
            target.mTvViewTitle = null;
            target.mTvOrderCode = null;
            target.mTvOrderDes = null;
            target.mTvOrderPrice = null;
            target.mTvOrderCopies = null;
            target.mIvQrCode = null;
            target.mTvPrintCode = null;

            // Removing the listeners stops the views from keeping the anonymous listeners, and
            // through them the activity, reachable after unbinding.
            ivBackView.setOnClickListener(null);
            ivBackView = null;

            tvFeedbackView.setOnClickListener(null);
            tvFeedbackView = null;
        }
    }
}
