/*
 * Sends the pay screen's payment API calls and reports the results to the view. Every request runs
 * on an IO thread, delivers on the main thread and reports through PayView. Order and recharge
 * requests lead to startPingpp, wallet payment to onPaySuccess, order detail to jumpToOrderDetail
 * and the balance to updateWalletView. All requests share one subscription field, so each new call
 * replaces the handle and release cancels only the latest.
 */
package com.drabebex.yunprint.ui.order.pay;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.OrderDetailModel;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.PayModel;
import com.drabebex.yunprint.model.WalletPayModel;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.ui.qrcode.RechargeOrderInfo;
import com.drabebex.yunprint.utils.DataUtils;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPresenter extends BasePresenter<PayView> {

    PayPresenter(Context context, PayView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // The null check covers a presenter released before any request started.
        if (subscription != null) subscription.unsubscribe();
    }

    void clearState() {

    }

    /**
     * 请求支付
     *
     * @param orderId 订单id
     * @param payType 0为支付宝，10为微信
     */
    void requestPayment(String orderId, String payType) {

        // The order id goes into the request path argument and also into the form body, next to
        // payType.
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .add("payType", payType)
                .build();
        subscription = ApiClient.getApiService().payOrder(orderId,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {

            @Override
            public void onSuccess(Object o) {
                // The cast assumes payOrder emits a PayModel; any other type fails with a
                // ClassCastException.
                PayModel model = (PayModel) o;
                // Success is judged by DataUtils.isSuccess on the response code. On success the
                // whole model goes to startPingpp; otherwise the server's message is shown.
                if (DataUtils.isSuccess(PayPresenter.this.context, model.getCode())) {
                    iView.startPingpp(model);
                } else {
                    iView.showMessage(model.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    void requestRecharge(RechargeOrderInfo rechargeOrderInfo){
        // The RechargeOrderInfo, carrying the payType set by the activity, is passed directly as
        // the request argument.
        subscription = ApiClient.getApiService().submitRecharge(rechargeOrderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
            @Override
            public void onSuccess(Object o) {
                PayModel payModel = (PayModel) o;
                com.logger.util.LogUtils.i(PayPresenter.this.TAG, "on code: " + payModel.getCode() + " message: " + payModel.getMessage() + " data: " + payModel.getCode());
                // Unlike requestPayment, success here is a literal comparison with the code string
                // "0" instead of DataUtils.isSuccess.
                if (payModel.getCode().equals("0")) {
                    iView.startPingpp(payModel);
                } else {
                    iView.showMessage(payModel.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    void payByWallet(int orderInfoId) {
        // Only a success code counts as paid. Otherwise the server message is shown.
        subscription = ApiClient.getApiService().payByWallet(orderInfoId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {

                    @Override
                    public void onSuccess(Object o) {
                        WalletPayModel model = (WalletPayModel) o;
                        com.logger.util.LogUtils.e(model.toString());
                        if (DataUtils.isSuccess(PayPresenter.this.context, model.getCode())) {
                            // The activity's onPaySuccess then reloads the order detail.
                            iView.onPaySuccess();
                        } else {
                            iView.showMessage(model.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    void loadOrderDetail(final OrderInfo orderInfo) {
        // Loading is shown before the request and hidden only in onSuccess, just before the view
        // navigates to the detail screen.
        iView.showLoading();
        subscription = ApiClient.getApiService().getOrderDetail(orderInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {

                    @Override
                    public void onSuccess(Object o) {
                        OrderDetailModel model = (OrderDetailModel) o;
                        com.logger.util.LogUtils.e(model.toString());
                        iView.hideLoading();
                        // The detail screen receives the server's order, not the one passed in.
                        iView.jumpToOrderDetail(model.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    void loadWalletBalance(){
        // The balance model goes straight to the view, which compares it with the order price.
        subscription = ApiClient.getApiService().getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object o) {
                        WalletValueModel model = (WalletValueModel) o;
                        iView.updateWalletView(model);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
