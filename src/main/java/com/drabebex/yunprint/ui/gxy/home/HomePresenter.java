/*
 * Fetches the home screen's order list, wallet balance, coupons, banner and banner configuration,
 * and runs an update check, handing each result to the HomeView. Each fetch follows the same path.
 * The ApiClient call runs on the IO scheduler and its result is delivered on the Android main
 * thread. The model is then cast to its expected type, and the view is updated only when
 * HttpUtils.isSuccess accepts the model's code. The fetch methods can be called in any order and
 * repeatedly, and each call adds one more subscription to the shared set.
 */
package com.drabebex.yunprint.ui.gxy.home;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.model.HomeBannerConfigModel;
import com.drabebex.yunprint.model.OrderListModelGxy;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.utils.HttpUtils;
import com.drabebex.yunprint.utils.UpdateUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the home screen data. Every fetch, and the update check, is added to subscriptions, which
 * release() cancels together.
 */
public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Once release() has unsubscribed this set, RxJava's CompositeSubscription unsubscribes
     * anything added later at once, so a fetch started after release() never reaches the view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    HomePresenter(Context context, HomeView iView) {
        super(context, iView);
    }

    /**
     * pageSize and pageNumber go unchanged to getOrderListGxy, and each call starts its own
     * request with its own subscription.
     */
    void fetchOrderList(int pageSize, int pageNumber){
        subscriptions.add(ApiClient.getApiService().getOrderListGxy(pageSize, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true) {
                    @Override
                    public void onSuccess(Object model) {
                        // The cast assumes getOrderListGxy emits an OrderListModelGxy, and any
                        // other type throws ClassCastException here.
                        handleOrderList((OrderListModelGxy) model);
                    }

                    public void handleOrderList(OrderListModelGxy model) {
                        // The model is logged before the code check, so rejected responses are
                        // logged too.
                        com.logger.util.LogUtils.e(model.toString());
                        // A rejected code is dropped silently here, unlike the banner fetches,
                        // which show the model's message.
                        if (HttpUtils.isSuccess(model.getCode())) {
                            iView.showOrderList(model);
                        }
                    }

                    // Left empty because every view update happens in onSuccess.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * v2Check returns a Subscription, and adding it here lets release() cancel a pending update
     * check as well.
     */
    void checkUpdate(){
        subscriptions.add(UpdateUtils.v2Check(context,false));
    }

    void fetchWallet(){
        subscriptions.add(ApiClient.getApiService().getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true) {
                    @Override
                    public void onSuccess(Object model) {
                        handleWallet((WalletValueModel) model);
                    }

                    public void handleWallet(WalletValueModel model) {
                        // Only the data part of the wallet model reaches the view, and a rejected
                        // code shows nothing.
                        if (HttpUtils.isSuccess(model.getCode())) {
                            iView.showWallet(model.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    void fetchCoupon(){
        subscriptions.add(ApiClient.getApiService().getCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true) {
                    @Override
                    public void onSuccess(Object model) {
                        handleCoupon((CouponModel) model);
                    }

                    public void handleCoupon(CouponModel model) {
                        if (HttpUtils.isSuccess(model.getCode())) {
                            iView.showCoupon(model);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Uses the same request path as the other fetches, but a rejected code is reported through
     * showMessage instead of being dropped.
     */
    void fetchBanner(){
        subscriptions.add(ApiClient.getApiService().getHomeBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true) {
                    @Override
                    public void onSuccess(Object model) {
                        handleBanner((HomeBannerConfigModel) model);
                    }

                    public void handleBanner(HomeBannerConfigModel model) {
                        if (HttpUtils.isSuccess(model.getCode())) {
                            iView.showBanner(model);
                        }
                        else {
                            iView.showMessage(model.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Differs from fetchBanner only in calling getHomeBannerConfig and showBannerConfig, and both
     * parse into HomeBannerConfigModel.
     */
    void fetchBannerConfig(){
        subscriptions.add(ApiClient.getApiService().getHomeBannerConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true) {
                    @Override
                    public void onSuccess(Object model) {
                        handleBannerConfig((HomeBannerConfigModel) model);
                    }

                    public void handleBannerConfig(HomeBannerConfigModel model) {
                        if (HttpUtils.isSuccess(model.getCode())) {
                            iView.showBannerConfig(model);
                        }
                        else {
                            iView.showMessage(model.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void release() {
        // Cancels every request still pending, so no callback touches iView afterwards, and any
        // fetch on this presenter is cancelled as soon as it is added.
        subscriptions.unsubscribe();

    }
}
