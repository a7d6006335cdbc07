/*
 * Presenter for the order-status screen; its only added behaviour is release, which unsubscribes
 * the inherited subscription.
 */
package com.drabebex.yunprint.ui.order;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class OrderStatusPresenter extends BasePresenter<OrderStatusView> {
    public OrderStatusPresenter(Context context, OrderStatusView view) {
        super(context, view);
    }

    @Override
    public void release() {
        // The subscription may never have been assigned, so it is checked for null first.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
