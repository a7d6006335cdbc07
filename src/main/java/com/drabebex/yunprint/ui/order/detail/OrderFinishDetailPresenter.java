/*
 * Presenter for the finished-order detail screen that starts no requests itself; release only
 * cancels the inherited subscription when one exists.
 */
package com.drabebex.yunprint.ui.order.detail;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class OrderFinishDetailPresenter extends BasePresenter<OrderFinishDetailView> {

    public OrderFinishDetailPresenter(Context context, OrderFinishDetailView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null) subscription.unsubscribe();
    }
}
