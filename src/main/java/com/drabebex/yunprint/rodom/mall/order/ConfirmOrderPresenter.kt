/*
 * syncPaymentData and upload each build an Rx chain that runs on the io scheduler and reports to
 * IConfirmOrderView on the main thread, storing the subscription that release unsubscribes. upload
 * fetches an upload token and runs uploadPictures inside map, on the worker thread. It then turns
 * the list of photo urls into a MallOrderModel and posts it. Any IOException thrown on the way
 * ends the chain in onError. cancelled is written by upload and release and read during each Qiniu
 * put.
 */
package com.drabebex.yunprint.rodom.mall.order

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.model.FileTokenInfo
import com.drabebex.yunprint.model.MallOrderModel
import com.drabebex.yunprint.model.MallOrderResponseModel
import com.drabebex.yunprint.model.MallPaymentDataModel
import com.drabebex.yunprint.utils.HttpUtils
import com.drabebex.yunprint.utils.ImageUtil
import com.qiniu.android.storage.UploadOptions
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException
import java.util.UUID

/**
 * Loads the commodity's price for the chosen quantity, uploads the photos to Qiniu one after the
 * other and places the mall order with the buyer's details.
 */
class ConfirmOrderPresenter(context: Context, iView: IConfirmOrderView) :
        BasePresenter<IConfirmOrderView>(context, iView) {

    /**
     * Set when the screen goes away; the running upload then stops.
     */
    @Volatile
    private var cancelled = false

    fun syncPaymentData(commodityId: String?, quantity: Int) {
        subscription = ApiClient.getApiService().getSingleCommodity(commodityId, quantity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<MallPaymentDataModel>(false) {
                    override fun onSuccess(model: MallPaymentDataModel) {
                        // On a failed code the server's message is shown and the pay data stays as
                        // it was.
                        if (HttpUtils.isSuccess(model.code)) {
                            iView.syncPayStatus(model.data)
                        } else {
                            iView.showMessage(model.message)
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }

    fun upload(pictures: List<String>, commodityId: String?, buyerName: String, phone: String, address: String) {
        // Clears a flag left by an earlier release, which would otherwise cancel this run's first
        // put at once.
        cancelled = false
        // Copied, so later changes to the caller's list cannot reach the worker thread.
        val paths = ArrayList(pictures)
        iView.showUploadProgressDialog()
        subscription = ApiClient.getApiService().getPublicToken()
                .subscribeOn(Schedulers.io())
                .map { tokenModel ->
                    if (!HttpUtils.isSuccess(tokenModel.code)) throw IOException(tokenModel.message)
                    // Blocks the io thread until all photos are uploaded in turn.
                    uploadPictures(paths, tokenModel.data)
                }
                .flatMap { urls ->
                    val order = MallOrderModel()
                    order.setCommodityId(commodityId)
                    // at least one, as the screen shows it
                    order.setQuantity(if (urls.size > 0) urls.size else 1)
                    order.setBuyerName(buyerName)
                    order.setPhone(phone)
                    order.setAddress(address)
                    order.setPhotos(urls)
                    // flatMap swaps in the order request, so onSuccess receives the order reply
                    // rather than the urls.
                    ApiClient.getApiService().payMallCommodity(order)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<MallOrderResponseModel>(false) {
                    override fun onSuccess(model: MallOrderResponseModel) {
                        // Closed before the branch, so the dialog goes away on a success and on a
                        // failed code alike.
                        iView.dismissUploadProgressDialog()
                        if (HttpUtils.isSuccess(model.code)) {
                            iView.startPay(model)
                        } else {
                            iView.showMessage(model.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Reached for a failed token, decode, save, upload or network call, so the
                        // dialog never stays open after an error.
                        iView.dismissUploadProgressDialog()
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Runs on a worker thread: each photo is narrowed to TARGET_WIDTH and uploaded; returns the
     * photos' urls in order.
     */
    private fun uploadPictures(paths: List<String>, tokenInfo: FileTokenInfo): ArrayList<String> {
        val urls = ArrayList<String>()
        val uploadManager = ApiClient.newUploadManager()
        // Photos go up one at a time, and the urls come back in the same order as paths.
        paths.forEachIndexed { index, path ->
            rx.Observable.just(index + 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { iView.updateProgressContent(it) }
            // The file name comes from the index, so each photo of a run gets its own file.
            val file = ImageUtil.saveBitmapToFile(preparePicture(path), "mall_picture_$index", 90)
                    ?: throw IOException("can not save picture $path")
            // A random key keeps photos from different orders from overwriting each other.
            val key = "mall/${UUID.randomUUID()}.jpg"
            val info = uploadManager.syncPut(file, key, tokenInfo.getToken(),
                    UploadOptions(null, null, false, null, ConfirmOrderUpCancellationSignal { cancelled }))
            if (!info.isOK) throw IOException("upload failed: ${info.error}")
            // The url is the token's domain string followed directly by the key, with no separator
            // added.
            urls.add(tokenInfo.getDomain() + key)
        }
        return urls
    }

    private fun preparePicture(path: String): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val options = BitmapFactory.Options()
        var sample = 1
        // Doubles sample only while the short side would still be at least TARGET_WIDTH after
        // halving once more. A short side four times TARGET_WIDTH ends at sample 4, with the short
        // side equal to TARGET_WIDTH.
        while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= ConfirmOrderActivity.TARGET_WIDTH) {
            sample *= 2
        }
        options.inSampleSize = sample
        var bitmap = BitmapFactory.decodeFile(path, options) ?: throw IOException("can not decode picture $path")
        // Narrows wider bitmaps to TARGET_WIDTH and keeps the aspect ratio: 2T wide by 3T high
        // becomes T by 1.5T, with integer division rounding down. Narrower bitmaps are left as
        // they are.
        if (bitmap.width > ConfirmOrderActivity.TARGET_WIDTH) {
            val height = bitmap.height * ConfirmOrderActivity.TARGET_WIDTH / bitmap.width
            bitmap = Bitmap.createScaledBitmap(bitmap, ConfirmOrderActivity.TARGET_WIDTH, height, true)
        }
        return bitmap
    }

    override fun release() {
        // The flag is set before unsubscribing, so a put already running sees the cancel.
        cancelled = true
        subscription?.unsubscribe()
    }
}
