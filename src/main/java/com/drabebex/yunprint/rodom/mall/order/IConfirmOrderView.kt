package com.drabebex.yunprint.rodom.mall.order

import com.drabebex.yunprint.base.IBaseView
import com.drabebex.yunprint.model.MallOrderResponseModel
import com.drabebex.yunprint.model.MallPaymentData

/**
 * The shop order screen as ConfirmOrderPresenter sees it: the commodity's price and the buyer's
 * saved details, the upload progress, and the created mall order to pay.
 */
interface IConfirmOrderView : IBaseView {
    fun showUploadProgressDialog()

    /**
     * uploadIndex counts the photos from 1.
     */
    fun updateProgressContent(uploadIndex: Int)

    fun dismissUploadProgressDialog()

    fun startPay(model: MallOrderResponseModel)

    fun syncPayStatus(paymentData: MallPaymentData?)
}
