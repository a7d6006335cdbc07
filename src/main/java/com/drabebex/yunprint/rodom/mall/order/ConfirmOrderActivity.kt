/*
 * Confirms an order for a mall commodity. It reads photo paths, commodity type and id from the
 * intent, asks the presenter for payment data by id and photo count, and fills in prices and the
 * saved buyer name, phone and address in syncPayStatus. Three text watchers and syncPayStatus keep
 * mConfirmPayEnable true only while all three contact fields are non-empty, and they recolour the
 * confirm button to match. Confirming hands the photos and contact details to the presenter's
 * upload. The overridden progress-dialog and startPay methods are the view callbacks for that
 * flow, and a successful payment returns to the home screen.
 */
package com.drabebex.yunprint.rodom.mall.order

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.drabebex.yunprint.BaseApp
import com.drabebex.yunprint.R
import com.drabebex.yunprint.WebActivity
import com.drabebex.yunprint.base.BaseToolbarActivity
import com.drabebex.yunprint.model.MallOrderResponseModel
import com.drabebex.yunprint.model.MallPaymentData
import com.drabebex.yunprint.pay.PayManager
import com.drabebex.yunprint.utils.DataUtils
import java.util.Locale
import kotlinx.android.synthetic.main.activity_confirm_order.*
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.toast

/**
 * Treats the Int as an amount in hundredths and formats it with a fixed number of decimals, e.g.
 * 1234 with 2 gives "12.34". Locale.US keeps a dot as the separator.
 */
fun Int.roundUp2String(keepNumbersAfterDot:Int):String{
    return String.format(Locale.US, "%." + keepNumbersAfterDot + "f", this.toFloat()/100)
}

class ConfirmOrderActivity : BaseToolbarActivity<ConfirmOrderPresenter>(), PayManager.PayResultListener, IConfirmOrderView, AnkoLogger {
    /**
     * Gate for the confirm click, written only by the text watchers and syncPayStatus.
     */
    private var mConfirmPayEnable = false//确认支付
    companion object {
        val KEY_COMMONDITY_TYPE = "commodity_type"
        val KEY_COMMONDITY_ID = "commodity_id"
        val KEY_PHOTO_LIST = "photo_list"
        val TARGET_WIDTH = 1080
        /**
         * Photo paths for this order, held in the companion so they are shared across instances.
         */
        val data = mutableListOf<String>()
    }

    private var payManager: PayManager? = null
    private var progressDialog: ProgressDialog? = null
    lateinit var mMallPaymentData: MallPaymentData
    override fun init() {
        // Drops paths left from an earlier visit before the intent's list is added.
        data.clear()
        val list = intent?.getStringArrayListExtra(KEY_PHOTO_LIST)
        // Falls back to type 1 when the extra or the intent is missing.
        val type = intent?.getIntExtra(KEY_COMMONDITY_TYPE, 1) ?: 1 //默认为1
        val commodityId = intent?.getStringExtra(KEY_COMMONDITY_ID)//商品id
        confirm_pay.isClickable = true
        // The button starts grey and stays so until data arrives or the fields are filled.
        confirm_pay.backgroundColor = resources.getColor(R.color.device_id_input_mask_border)
        //点击确认支付
        confirm_pay.setOnClickListener {
            // When the fields are incomplete, the click only shows a warning and nothing is
            // uploaded.
            if (mConfirmPayEnable) {
                mPresenter.upload(data, commodityId, consignee_edit.text.toString(), phone_num_edit.text.toString(), adress_edit.text.toString())
            } else {
                toast(R.string.confirm_pay_warning)
            }
        }
        //接收数据
        if (list == null) return;
        data.addAll(list)
        // An empty list still shows and requests a quantity of 1; three paths give "x3".
        var count = 1
        if (data.size > 0) {
            count = data.size
        }
        num.text = "x$count"
        //根据商品id和数量同步付款信息
        mPresenter.syncPaymentData(commodityId, count)
        adress_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing this field disables confirm. Text in it enables confirm only if the
                // other two fields are filled; otherwise the flag keeps its previous value.
                if (s == null || s.length == 0) {
                    mConfirmPayEnable = false
                    confirm_pay.backgroundColor = resources.getColor(R.color.device_id_input_mask_border)
                } else if (!phone_num_edit.text.isNullOrEmpty() && !consignee_edit.text.isNullOrEmpty()) {
                    mConfirmPayEnable = true
                    confirm_pay.backgroundColor = resources.getColor(R.color.yellow_primary)
                }
            }

        })
        consignee_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Warns when the name reaches exactly 15 characters.
                if (s != null && s.length == 15) {
                    toast(R.string.confirm_edit_warning)
                }
                if (s == null || s.length == 0) {
                    mConfirmPayEnable = false
                    confirm_pay.backgroundColor = resources.getColor(R.color.device_id_input_mask_border)
                } else if (!phone_num_edit.text.isNullOrEmpty() && !adress_edit.text.isNullOrEmpty()) {
                    mConfirmPayEnable = true
                    confirm_pay.backgroundColor = resources.getColor(R.color.yellow_primary)
                }
            }
        })
        phone_num_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same 15-character warning as the consignee field.
                if (s != null && s.length == 15) {
                    toast(R.string.confirm_edit_warning)
                }
                if (s == null || s.length == 0) {
                    mConfirmPayEnable = false
                    confirm_pay.backgroundColor = resources.getColor(R.color.device_id_input_mask_border)
                } else if (!adress_edit.text.isNullOrEmpty() && !consignee_edit.text.isNullOrEmpty()) {
                    mConfirmPayEnable = true
                    confirm_pay.backgroundColor = resources.getColor(R.color.yellow_primary)
                }

            }
        })
    }

    override fun initPresenter(savedInstance: Bundle?) {
        mPresenter = ConfirmOrderPresenter(this, this)
    }

    override fun showUploadProgressDialog() {
        // The dialog is built once and reused. Each show resets the message to picture 1, and
        // updateProgressContent advances it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this);
            progressDialog?.setTitle(R.string.uploading_file)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog?.setCancelable(false)
        }
        progressDialog?.setMessage(getString(R.string.upload_picture_of_index, 1))
        progressDialog?.show()
    }

    override fun updateProgressContent(uploadIndex: Int) {
        progressDialog?.setMessage(getString(R.string.upload_picture_of_index, uploadIndex))
    }

    override fun dismissUploadProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun startPay(model: MallOrderResponseModel) {
        // PayManager is created lazily on the first payment, and its listener is registered only
        // then.
        if (payManager == null) {
            payManager = PayManager(this)
            payManager?.setOnPaySuccessListener(this)
        }
        payManager?.showMallOrderPay(model)
    }

    override fun onPaySuccess(url: String?) {//支付成功的回调
        // Returns to the home screen and records that the user has paid before opening any result
        // page.
        BaseApp.getInstance().backHomeActivity(this)
        DataUtils.putUserEverPayed(true)
        if (url != null) {
            // Only a URL containing "http" is opened in WebActivity, in a new task.
            if (url.contains("http") || url.contains("https")) {
                val intent = Intent(this, WebActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(WebActivity.INTENT_STRING_URL, url)
                intent.putExtra(WebActivity.NO_TIME, true)
                startActivity(intent)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach PayManager only after the first startPay; before that it is null and the
        // results are ignored.
        payManager?.onActivityResult(requestCode, resultCode, data)
    }

    //获取到数据后显示
    override fun syncPayStatus(paymentData: MallPaymentData?) {
        // A null paymentData keeps the previously stored model for the contact fields, while the
        // price views below read paymentData directly and receive null.
        if (paymentData != null) {
            mMallPaymentData = paymentData
        }
        // setText fires the watchers above, but the check at the end recomputes the gate from all
        // three fields.
        consignee_edit.setText(mMallPaymentData.buyerName)
        phone_num_edit.setText(mMallPaymentData.phone)
        adress_edit.setText(mMallPaymentData.address)

        // Prices come in hundredths, so a total of 2590 shows as "25.90".
        total_price.text = paymentData?.total?.roundUp2String(2)
        price.text = String.format(resources.getString(R.string.singe_price), paymentData?.price?.roundUp2String(2), paymentData?.unit)
        calculate_num.text = String.format(resources.getString(R.string.unit_price), paymentData?.subtotal?.roundUp2String(2))
        freight_num.text = String.format(resources.getString(R.string.unit_price), paymentData?.postage?.roundUp2String(2))
        photo_name.text = paymentData?.name

        // Final gate: confirm is enabled only if the loaded name, phone and address are all
        // present.
        if (!consignee_edit.text.isNullOrEmpty() && !phone_num_edit.text.isNullOrEmpty() && !adress_edit.text.isNullOrEmpty()) {
            mConfirmPayEnable = true
            confirm_pay.backgroundColor = resources.getColor(R.color.yellow_primary)
        } else {
            mConfirmPayEnable = false
            confirm_pay.backgroundColor = resources.getColor(R.color.device_id_input_mask_border)
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_confirm_order
    }
}
