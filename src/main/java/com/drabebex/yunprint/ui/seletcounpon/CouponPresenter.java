/*
 * Loads the coupon list from the API off the main thread and delivers it to the view on the main
 * thread. The same model is then cached through DataUtils, and release cancels a request still in
 * flight.
 */
package com.drabebex.yunprint.ui.seletcounpon;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.utils.DataUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CouponPresenter extends BasePresenter<CouponView> {
    
    CouponPresenter(Context context, CouponView iView) {
        super(context, iView);
    }
    
    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    
    void loadCoupons() {
        // The subscription is kept in the inherited field so that release can cancel it.
        subscription = ApiClient.getApiService().getCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // The payload arrives untyped and is cast here, so a payload of any other
                        // type throws ClassCastException.
                        onCouponLoaded((CouponModel) data);
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                    
                    
                    public void onCouponLoaded(CouponModel model) {
                        iView.showCoupon(model);
                        DataUtils.putCouponModel(model);
                    }
                });
    }
}
