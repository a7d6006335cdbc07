/*
 * Backs the wallet screen by loading the balance and recharge configuration, tracking which amount
 * and pay channel the user tapped, and requesting a charge that the view then pays. Each request
 * runs on the io scheduler and delivers to the main thread. A successful code hands the data to
 * IWalletView; any other code shows the server message as a toast. All three requests assign their
 * subscription to the same inherited subscription property. onClickRechargeNow reads the amount
 * and channel state set by the tap handlers, which start at 200 and WeChat.
 */
package com.drabebex.yunprint.rodom.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.drabebex.yunprint.R
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.model.CashRechargeGxyModel
import com.drabebex.yunprint.model.WalletChargeModel
import com.drabebex.yunprint.model.WalletValueModel
import com.drabebex.yunprint.rodom.base.IPresenter
import com.drabebex.yunprint.rodom.statistic.ClickEvent
import com.drabebex.yunprint.rodom.statistic.sendClickEvent
import com.drabebex.yunprint.ui.gxy.transaction_detail.TransactionsDetailActivity
import com.drabebex.yunprint.ui.person.AgreementActivity
import com.drabebex.yunprint.utils.HttpUtils
import okhttp3.FormBody
import org.jetbrains.anko.toast
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WalletPresenter(ctx: Context, private val iWalletView: IWalletView) : IPresenter<IWalletView>(ctx, iWalletView) {

    fun syncBalance() {
        subscription = (ApiClient.getRetrofitInstance().getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<WalletValueModel>(false) {
                    override fun onComplete() {

                    }

                    override fun onSuccess(walletValueModel: WalletValueModel?) {
                        // A missing data object or balance is shown as 0f rather than leaving the
                        // old value.
                        if (HttpUtils.isSuccess(walletValueModel?.code)) {
                            iWalletView.setBalance(walletValueModel?.data?.balance ?: 0f)
                        } else
                            ctx.toast(walletValueModel?.message ?: "")
                    }
                }))
    }

    fun syncCashRechargeConfig() {
        subscription = (ApiClient.getRetrofitInstance().getCashBackConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiSubscriber<CashRechargeGxyModel>(false) {
                            override fun onComplete() {
                            }

                            override fun onSuccess(cashRechargeGxyModel: CashRechargeGxyModel?) {
                                if (HttpUtils.isSuccess(cashRechargeGxyModel?.code))
                                    // The default-constructed model is used only when the response
                                    // is null yet still passes the code check, so the view never
                                    // gets null.
                                    iWalletView.setRechargeConfig(cashRechargeGxyModel ?: CashRechargeGxyModel())
                                else
                                    ctx.toast(cashRechargeGxyModel?.message ?: "")
                            }

                        }))
    }

    internal fun recharge(rechargeValue: String, channel: String) {
        // The amount is sent as whole yuan in decimal text, and the channel as its numeric code,
        // for example amount "200" and payType "10".
        val formBody = FormBody.Builder()
                .add("platform", "mobile")
                .add("payType", channel)
                .add("amount", rechargeValue)
                .build()
        subscription = (ApiClient.getRetrofitInstance().chargeWallet(formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<WalletChargeModel>(false) {
                    override fun onComplete() {
                    }

                    override fun onSuccess(walletChargeModel: WalletChargeModel?) {
                        // The explicit null check lets pay take a non-null model; a failure with
                        // no message toasts a single space.
                        if (walletChargeModel != null && HttpUtils.isSuccess(walletChargeModel.code))
                            iWalletView.pay(walletChargeModel)
                        else
                            ctx.toast(walletChargeModel?.message ?: " ")
                    }

                })
        )
    }

    /**
     * Recharge amount in yuan; the 200 tile starts selected in WalletActivityUI.
     */
    private var chargeAmount = 200

    /**
     * payType sent with the recharge: 10 WeChat, 0 Alipay (as RechargeActivity sends them); WeChat
     * starts selected in WalletActivityUI.
     */
    private var payChannel = PAY_CHANNEL_WECHAT

    fun onClick200Charge(view: View?) = selectCharge(view, 200)

    fun onClick100Charge(view: View?) = selectCharge(view, 100)

    fun onClick50Charge(view: View?) = selectCharge(view, 50)

    fun onClick20Charge(view: View?) = selectCharge(view, 20)

    /**
     * The amount is recorded even when view is null, and only the tile highlight is skipped.
     */
    private fun selectCharge(view: View?, amount: Int) {
        chargeAmount = amount
        if (view != null) {
            iWalletView.selectChargeItem(view)
        }
    }

    fun onSelectWechat(view: View?) {
        payChannel = PAY_CHANNEL_WECHAT
        // true tells the view WeChat is chosen; onSelectAli passes false for Alipay.
        iWalletView.selectPayChannel(true)
    }

    fun onSelectAli(view: View?) {
        payChannel = PAY_CHANNEL_ALI
        iWalletView.selectPayChannel(false)
    }

    /**
     * Asks the server for a charge of the chosen amount and channel; the view then pays it.
     */
    fun onClickRechargeNow() {
        sendClickEvent(ClickEvent.WALLET_RECHARGE, ctx)
        // With no taps this sends recharge("200", "10"); tapping 50 and then Alipay sends
        // recharge("50", "0").
        recharge(chargeAmount.toString(), payChannel.toString())
    }

    fun onClickSpendDetails() {
        sendClickEvent(ClickEvent.WALLET_DETAILS, ctx)
        // Opens the transaction list with no extras.
        ctx.startActivity(Intent(ctx, TransactionsDetailActivity::class.java))
    }

    /**
     * The static recharge agreement page; AgreementActivity picks it by this title.
     */
    fun onClickAgreement() {
        val intent = Intent(ctx, AgreementActivity::class.java)
        // The title comes from a string resource, so the page chosen follows the current locale's
        // text.
        intent.putExtra("title", ctx.getString(R.string.recharge_agreement))
        ctx.startActivity(intent)
    }

    /**
     * Payment type codes sent as payType, stored as Int and turned into text only when the request
     * is built.
     */
    companion object {
        private const val PAY_CHANNEL_WECHAT = 10
        private const val PAY_CHANNEL_ALI = 0
    }
}
