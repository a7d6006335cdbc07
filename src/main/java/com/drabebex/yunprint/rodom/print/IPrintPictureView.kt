package com.drabebex.yunprint.rodom.print

import com.drabebex.yunprint.base.IBaseView
import com.drabebex.yunprint.model.OrderResponseModel

/**
 * The photo print screen as PrintPicturePresenter sees it: the upload progress, the chosen coupon
 * and the created order to pay.
 */
interface IPrintPictureView : IBaseView {
    fun showUploadProgressDialog()

    /**
     * index counts the pictures from 1.
     */
    fun updateProgressContent(index: Int)

    fun dismissUploadProgressDialog()

    /**
     * The chosen coupon's id, or "" for none.
     */
    fun getCouponId(): String

    fun startPay(model: OrderResponseModel)
}
