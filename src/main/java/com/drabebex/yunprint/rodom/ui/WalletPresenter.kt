package com.drabebex.yunprint.rodom.ui

import android.content.Context
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.model.CashRechargeGxyModel
import com.drabebex.yunprint.model.WalletChargeModel
import com.drabebex.yunprint.model.WalletValueModel
import com.drabebex.yunprint.rodom.base.IPresenter
import com.drabebex.yunprint.utils.HttpUtils
import okhttp3.FormBody
import org.jetbrains.anko.toast
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * All requests run on the IO scheduler and deliver their results on the main thread.
 */
class WalletPresenter(ctx: Context, private val iWalletView: IWalletView) : IPresenter<IWalletView>(ctx, iWalletView) {

    fun syncBalance() {
        setSubscription(ApiClient.getRetrofitInstance().getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<WalletValueModel>(false) {
                    override fun onComplete() {

                    }

                    override fun onSuccess(walletValueModel: WalletValueModel?) {
                        // On a success code with no data, the balance shown is 0; on failure the
                        // server message is shown, or an empty toast if there is none.
                        if (HttpUtils.isSuccess(walletValueModel?.code)) {
                            iWalletView.setBalance(walletValueModel?.data?.balance ?: 0f)
                        } else
                            ctx.toast(walletValueModel?.message ?: "")
                    }
                }))
    }

    fun syncCashRechargeConfig() {
        setSubscription(ApiClient.getRetrofitInstance().getCashBackConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiSubscriber<CashRechargeGxyModel>(false) {
                            override fun onComplete() {
                            }

                            override fun onSuccess(cashRechargeGxyModel: CashRechargeGxyModel?) {
                                if (HttpUtils.isSuccess(cashRechargeGxyModel?.code))
                                    // A success code with a null body still updates the view,
                                    // using a default-constructed config.
                                    iWalletView.setRechargeConfig(cashRechargeGxyModel ?: CashRechargeGxyModel())
                                else
                                    ctx.toast(cashRechargeGxyModel?.message ?: "")
                            }

                        }))
    }

    internal fun recharge(rechargeValue: String, channel: String) {
        // Sent form-encoded; the amount goes as the raw string, unparsed and unchecked here.
        val formBody = FormBody.Builder()
                .add("platform", "mobile")
                .add("payType", channel)
                .add("amount", rechargeValue)
                .build()
        setSubscription(ApiClient.getRetrofitInstance().chargeWallet(formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<WalletChargeModel>(false) {
                    override fun onComplete() {
                    }

                    override fun onSuccess(walletChargeModel: WalletChargeModel?) {
                        // Only a non-null, successful model reaches pay; otherwise the message is
                        // shown, with a single space if it is absent.
                        if (walletChargeModel != null && HttpUtils.isSuccess(walletChargeModel.code))
                            iWalletView.pay(walletChargeModel)
                        else
                            ctx.toast(walletChargeModel?.message ?: " ")
                    }

                })
        )
    }
}
