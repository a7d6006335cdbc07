package com.drabebex.yunprint.ui.gxy.coupon;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.CouponExchangeModelGxy;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.utils.HttpUtils;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads and redeems coupons, reporting results to CouponView.
 */
public class CouponPresenter extends BasePresenter<CouponView> {

    CouponPresenter(Context context, CouponView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // Both requests assign the same field, so only the most recent one is cancelled here.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    void loadCoupons() {
        // The request runs on the io scheduler, and results are observed on the main thread so
        // view callbacks can touch the UI.
        subscription = ApiClient.getApiService().getCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object o) {
                        handleCoupons((CouponModel) o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleCoupons(CouponModel couponModel) {
                        // A non-success code is dropped without a message, and the shown list
                        // stays as it was.
                        if (HttpUtils.isSuccess(couponModel.getCode())) {
                            iView.showCoupons(couponModel);
                        }
                    }
                });
    }


    void exchangeCoupon(String code) {
        // The entered code is sent under the key "code".
        FormBody body = new FormBody.Builder()
                .add("code", code)
                .build();
        subscription = ApiClient.getApiService().exchangeCoupon(body)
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
                        // On success the toast is shown before onExchangeSuccess, which triggers a
                        // reload; on failure the server's message is shown.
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
