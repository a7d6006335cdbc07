package com.drabebex.yunprint.rodom.ui

import android.view.View
import com.drabebex.yunprint.model.CashRechargeGxyModel
import com.drabebex.yunprint.model.WalletChargeModel
import com.drabebex.yunprint.rodom.base.IBKTView

/**
 * The wallet screen, as WalletPresenter drives it.
 */
interface IWalletView : IBKTView {
    /**
     * The wallet balance in yuan.
     */
    fun setBalance(balance: Float)

    /**
     * The recharge tiers with their cash-back; recharging is offered once they are known.
     */
    fun setRechargeConfig(cashRechargeGxyModel: CashRechargeGxyModel)

    /**
     * Hands the server's charge for a recharge to the payment SDK.
     */
    fun pay(walletChargeModel: WalletChargeModel)

    /**
     * Marks the clicked recharge tile as the chosen one and the other tiles as not chosen.
     */
    fun selectChargeItem(item: View)

    /**
     * Marks WeChat (true) or Alipay (false) as the chosen payment channel.
     */
    fun selectPayChannel(wechat: Boolean)
}
