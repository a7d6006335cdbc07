/*
 * Sends the screen's two network requests, listing coupons and redeeming a code. Each runs on the
 * io scheduler and delivers on the main thread. A result reaches the view only when
 * HttpUtils.isSuccess accepts its code. The coupon load uses the inherited subscription field and
 * the redeem uses its own, and release cancels both.
 */
package com.drabebex.yunprint.ui.gxy.coupon;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.CouponExchangeModelGxy;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.utils.HttpUtils;

import okhttp3.FormBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPresenter extends BasePresenter<CouponView> {

    private Subscription exchangeSubscription;

    CouponPresenter(Context context, CouponView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // The load and the redeem request are held in separate fields, and both are cancelled here.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (exchangeSubscription != null) {
            exchangeSubscription.unsubscribe();
        }
    }

    void loadCoupons() {
        // A reload after a redeem replaces a load still running, so the older one is cancelled.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiClient.getApiService().getCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast to CouponModel, so the API call must emit that
                        // type.
                        handleCoupons((CouponModel) o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleCoupons(CouponModel couponModel) {
                        // A load whose code is not a success is dropped without any message,
                        // leaving the list as it was.
                        if (HttpUtils.isSuccess(couponModel.getCode())) {
                            iView.showCoupons(couponModel);
                        }
                    }
                });
    }


    void exchangeCoupon(String code) {
        // The code is sent as a form field named code.
        FormBody body = new FormBody.Builder()
                .add("code", code)
                .build();
        exchangeSubscription = ApiClient.getApiService().exchangeCoupon(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object o) {
                        handleExchange((CouponExchangeModelGxy) o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleExchange(CouponExchangeModelGxy couponExchangeModelGxy) {
                        // On success the message is shown first, then onExchangeSuccess, which
                        // starts a reload; on failure the server's own message is shown.
                        if (HttpUtils.isSuccess(couponExchangeModelGxy.getCode())) {
                            iView.showMessage("兑换成功");
                            iView.onExchangeSuccess(couponExchangeModelGxy);

                        } else {
                            iView.showMessage(couponExchangeModelGxy.getMessage());
                        }
                    }
                });
    }
}
