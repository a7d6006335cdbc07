/*
 * Callbacks PayPresenter uses to drive the payment screen: starting Ping++, loading state, wallet
 * balance, navigation to order detail and wallet success.
 */
package com.drabebex.yunprint.ui.order.pay;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.PayModel;
import com.drabebex.yunprint.model.WalletValueModel;

public interface PayView extends IBaseView{

    void startPingpp(PayModel payModel);

    @Override
    void showLoading();

    void hideLoading();

    void updateWalletView(WalletValueModel walletValueModel);

    void jumpToOrderDetail(OrderInfo orderInfo);

    void onPaySuccess();
}
