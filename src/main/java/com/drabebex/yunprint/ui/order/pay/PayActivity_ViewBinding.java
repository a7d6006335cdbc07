/*
 * Binds the payment screen's text, icon, button and wallet views to PayActivity's fields. It sends
 * taps on the pay button, wallet icon, recharge button, left action icon and both payment rows to
 * the activity's onClick. Each clickable view is also kept in a field here so unbind can detach
 * its listener. unbind clears the activity's fields and listeners and throws if it runs a second
 * time.
 */
package com.drabebex.yunprint.ui.order.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    private View btnOrderPayView;

    private View walletPayImView;

    private View rechargeButtonView;

    /**
     * The left action icon and both payment rows have no activity field, so these references are
     * the only way unbind reaches them.
     */
    private View leftActionIvView;

    private View alipayView;

    private View weixinPayView;

    @UiThread
    public PayActivity_ViewBinding(PayActivity activity) {
        // Uses the window's decor view as the root, so ids are searched across the whole window
        // rather than one layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View view) {
        this.target = target;

        // Every lookup is required: a missing id or a view of a different type makes the
        // constructor throw, naming the field from the quoted text.
        target.mTvOrderCode = Utils.findRequiredViewAsType(view, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
        target.mTvPayPrice = Utils.findRequiredViewAsType(view, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
        target.mTvFileTitle = Utils.findRequiredViewAsType(view, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
        target.mTvPayNum = Utils.findRequiredViewAsType(view, R.id.tv_pay_num, "field 'mTvPayNum'", TextView.class);
        target.mIvAli = Utils.findRequiredViewAsType(view, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
        target.mIvWeixin = Utils.findRequiredViewAsType(view, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
        View clickView;
        // A view that is both a field and a click target is fetched once as a plain view, cast for
        // the field, and then given a listener.
        clickView = Utils.findRequiredView(view, R.id.btn_order_pay, "field 'mBtnOrderPay' and method 'onClick'");
        target.mBtnOrderPay = Utils.castView(clickView, R.id.btn_order_pay, "field 'mBtnOrderPay'", Button.class);
        btnOrderPayView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPayText = Utils.findRequiredViewAsType(view, R.id.tv_pay_time, "field 'mPayText'", TextView.class);
        clickView = Utils.findRequiredView(view, R.id.wallet_pay_im, "field 'walletPayIm' and method 'onClick'");
        target.walletPayIm = Utils.castView(clickView, R.id.wallet_pay_im, "field 'walletPayIm'", ImageView.class);
        walletPayImView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.walletPayCardView = Utils.findRequiredViewAsType(view, R.id.wallet_pay_card_view, "field 'walletPayCardView'", CardView.class);
        clickView = Utils.findRequiredView(view, R.id.recharge_bt, "field 'rechargeButton' and method 'onClick'");
        target.rechargeButton = Utils.castView(clickView, R.id.recharge_bt, "field 'rechargeButton'", Button.class);
        rechargeButtonView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.left_action_iv, "method 'onClick'");
        leftActionIvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.alipay, "method 'onClick'");
        alipayView = clickView;
        // The debouncing listeners share one enabled flag, so a tap on any bound view blocks other
        // bound taps until the main thread has processed the first.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.weixin_pay, "method 'onClick'");
        weixinPayView = clickView;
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
        PayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first makes any later call fail the null check.
            this.target = null;

            // Nulling the fields drops the activity's references to its views after unbinding.
            target.mTvOrderCode = null;
            target.mTvPayPrice = null;
            target.mTvFileTitle = null;
            target.mTvPayNum = null;
            target.mIvAli = null;
            target.mIvWeixin = null;
            target.mBtnOrderPay = null;
            target.mPayText = null;
            target.walletPayIm = null;
            target.walletPayCardView = null;
            target.rechargeButton = null;

            // Each listener is removed before the reference is dropped, so the views no longer
            // point back at the activity through the anonymous listeners.
            btnOrderPayView.setOnClickListener(null);
            btnOrderPayView = null;

            walletPayImView.setOnClickListener(null);
            walletPayImView = null;

            rechargeButtonView.setOnClickListener(null);
            rechargeButtonView = null;

            leftActionIvView.setOnClickListener(null);
            leftActionIvView = null;

            alipayView.setOnClickListener(null);
            alipayView = null;

            weixinPayView.setOnClickListener(null);
            weixinPayView = null;
        }
    }
}
