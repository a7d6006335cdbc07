package com.drabebex.yunprint.rodom.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.drabebex.yunprint.model.CashRechargeGxyModel
import com.drabebex.yunprint.model.WalletChargeModel
import com.drabebex.yunprint.rodom.base.BaseKTActivity
import com.drabebex.yunprint.utils.BaseUtils
import com.pingplusplus.android.Pingpp
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast

/**
 * Wallet: the balance, spending details, and a recharge with cash-back tiers paid by WeChat or
 * Alipay through Ping++. Opened from home, the pay sheet (for a result: RESULT_OK after a paid
 * recharge) and the print status screen.
 */
class WalletActivity : BaseKTActivity<WalletPresenter>(), IWalletView {

    private val walletUI by lazy { WalletActivityUI() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        walletUI.setContentView(this)
        setSupportActionBar(walletUI.mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mPresenter.syncBalance()
        mPresenter.syncCashRechargeConfig()
    }

    override fun initPresenter(): WalletPresenter = WalletPresenter(this, this)

    override fun setBalance(balance: Float) {
        walletUI.mBalance.text = BaseUtils.point2Convert(balance.toDouble())
    }

    override fun setRechargeConfig(cashRechargeGxyModel: CashRechargeGxyModel) {
        // Each tile keeps its amount; the server's tiers give the cash-back shown under it.
        cashRechargeGxyModel.data?.options?.forEach {
            when (it.charge) {
                200 -> walletUI.charge200ExtraText.text = "得${it.cashback}元"
                100 -> walletUI.charge100ExtraText.text = "得${it.cashback}元"
                50 -> walletUI.charge50ExtraText.text = "得${it.cashback}元"
                20 -> walletUI.charge20ExtraText.text = "得${it.cashback}元"
            }
        }
        // Recharging is offered only once the tiers are known.
        walletUI.enableArea.visibility = View.VISIBLE
        walletUI.disableArea.visibility = View.GONE
    }

    override fun pay(walletChargeModel: WalletChargeModel) {
        // The outcome comes back in onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(this, walletChargeModel.data.toString())
    }

    override fun selectChargeItem(item: View) {
        // Each row holds two tiles, each tile sits in its own container with its badge.
        for (rowId in arrayOf(WalletActivityUI.ID_CHARGE_CONTAINER2, WalletActivityUI.ID_CHARGE_CONTAINER1)) {
            val row = walletUI.enableArea.findViewById<ViewGroup>(rowId)
            for (i in 0 until row.childCount) {
                val tile = (row.getChildAt(i) as ViewGroup).getChildAt(0)
                tile.isSelected = tile === item
            }
        }
    }

    override fun selectPayChannel(wechat: Boolean) {
        // The check mark is the last child of each channel row.
        val wechatRow = walletUI.enableArea.findViewById<ViewGroup>(WalletActivityUI.ID_WECHAT_CONTAINER)
        val aliRow = walletUI.enableArea.findViewById<ViewGroup>(WalletActivityUI.ID_ALI_CONTAINER)
        wechatRow.getChildAt(wechatRow.childCount - 1).isSelected = wechat
        aliRow.getChildAt(aliRow.childCount - 1).isSelected = !wechat
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            when (data?.extras?.getString("pay_result")) {
                "success" -> {
                    toast("支付成功!")
                    // The pay sheet that opened this screen reloads the balance on RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    mPresenter.syncBalance()
                }
                "fail" -> toast("支付失败!")
                "cancel" -> toast("支付取消!")
                "invalid" -> toast("invalid !")
            }
        }
    }
}
