/*
 * Callbacks the recharge presenter uses: one receives the server's charge to start payment, the
 * other the four top-up options.
 */
package com.drabebex.yunprint.ui.gxy.recharge;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.CashRechargeGxyModel;
import com.drabebex.yunprint.model.WalletChargeModel;

public interface RechargeMvpView extends IBaseView {
    void showWalletCharge(WalletChargeModel model);
    void showCashRechargeOptions(CashRechargeGxyModel model);
}
