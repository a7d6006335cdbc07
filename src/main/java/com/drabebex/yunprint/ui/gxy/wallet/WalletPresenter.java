/*
 * Requests the wallet balance on an IO thread and delivers the result on the main thread. A
 * successful reply is stored through DataUtils and then shown by the attached WalletView. The
 * request's subscription is kept in the inherited field so release() can cancel it.
 */
package com.drabebex.yunprint.ui.gxy.wallet;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.HttpUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletPresenter extends BasePresenter<WalletView> {

    public WalletPresenter(Context context, WalletView iView) {
        super(context, iView);
    }

    /**
     * Loads the wallet balance; it is also kept for the pay popup.
     */
    public void loadWalletValue() {
        // Each call overwrites the stored subscription, so release() cancels only the most recent
        // request.
        subscription = ApiClient.getApiService().getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WalletValueModel>(false) {
                    @Override
                    public void onSuccess(WalletValueModel walletValueModel) {
                        // Any code that HttpUtils does not accept shows the server message instead
                        // and leaves the stored balance unchanged.
                        if (HttpUtils.isSuccess(walletValueModel.getCode())) {
                            DataUtils.putWalletBalance(walletValueModel.getData().getBalance());
                            iView.showWalletValue(walletValueModel);
                        } else {
                            iView.showMessage(walletValueModel.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void release() {
        // Guards a release() that comes before any request has set the field.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
