/*
 * Runs the recharge screen's two network calls and reports their results to RechargeMvpView. Each
 * call is subscribed on the io scheduler and observed on the Android main thread, so the view
 * callbacks may touch widgets. Both calls store their Subscription in the shared subscription
 * field, and release unsubscribes whichever was stored last.
 */
package com.drabebex.yunprint.ui.gxy.recharge;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.CashRechargeGxyModel;
import com.drabebex.yunprint.model.WalletChargeModel;
import com.drabebex.yunprint.utils.HttpUtils;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends BasePresenter<RechargeMvpView> {
    @Override
    public void release() {
        if (subscription != null)
            subscription.unsubscribe();
    }

    RechargePresenter(Context context, RechargeMvpView iView) {
        super(context, iView);
    }

    /**
     * Posts a form with platform "mobile", payType and amount, for example type "10" and amount
     * "50". When HttpUtils.isSuccess accepts the response code, the whole model goes to
     * showWalletCharge; any other code shows a request-failed message.
     */
    void createCharge(String amount, String type) {
        FormBody formBody = new FormBody.Builder()
                .add("platform", "mobile")
                .add("payType", type)
                .add("amount", amount)
                .build();
        subscription = ApiClient.getApiService().chargeWallet(formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WalletChargeModel>(false) {
                    @Override
                    public void onSuccess(WalletChargeModel walletChargeModel) {
                        handleResult(walletChargeModel);
                    }

                    public void handleResult(WalletChargeModel chargeModel) {
                        com.logger.util.LogUtils.e(chargeModel.toString());
                        if (HttpUtils.isSuccess(chargeModel.getCode())) {
                            iView.showWalletCharge(chargeModel);
                        } else {
                            iView.showMessage("请求失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the cashback configuration. Only a code accepted by HttpUtils.isSuccess reaches
     * showCashRechargeOptions, which still checks for exactly four options itself.
     */
    void loadRechargeOptions() {
        subscription = ApiClient.getApiService().getCashBackConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CashRechargeGxyModel>(false) {
                    @Override
                    public void onSuccess(CashRechargeGxyModel cashRechargeGxyModel) {
                        handleOptions(cashRechargeGxyModel);
                    }

                    public void handleOptions(CashRechargeGxyModel rechargeGxyModel) {
                        if (HttpUtils.isSuccess(rechargeGxyModel.getCode())) {
                            iView.showCashRechargeOptions(rechargeGxyModel);
                        } else {
                            iView.showMessage("请求失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
