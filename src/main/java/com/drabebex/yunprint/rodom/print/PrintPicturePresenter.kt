/*
 * Gets a public upload token, then on an io thread uploads each chosen picture in turn and
 * collects their urls, builds a photo order from those urls and submits it, and back on the main
 * thread either starts payment or shows the server's message. The progress dialog opens when
 * upload begins and is closed on success and on error. The cancelled flag and the subscription are
 * the state that upload and release share, so release must come after upload for a running upload
 * to stop.
 */
package com.drabebex.yunprint.rodom.print

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.amap.api.maps2d.model.LatLng
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.model.FileTokenInfo
import com.drabebex.yunprint.model.OrderResponseModel
import com.drabebex.yunprint.model.PictureOrderModel
import com.drabebex.yunprint.rodom.print.adapter.SelectedPictureAdapter
import com.drabebex.yunprint.utils.HttpUtils
import com.drabebex.yunprint.utils.ImageUtil
import com.qiniu.android.storage.UploadOptions
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException
import java.util.UUID

/**
 * Uploads the chosen photos to Qiniu one after the other, then submits the photo order and hands
 * it to the screen for payment.
 */
class PrintPicturePresenter(context: Context, iView: IPrintPictureView) :
        BasePresenter<IPrintPictureView>(context, iView) {

    /**
     * Set when the screen goes away; the running upload then stops.
     */
    @Volatile
    private var cancelled = false

    fun upload(pictures: List<String>, gid: String, location: LatLng?) {
        // Cleared on every call, so a presenter released once and reused can upload again.
        cancelled = false
        // A copy, so later changes to the caller's list cannot reach the worker thread.
        val paths = ArrayList(pictures)
        // Read here on the caller's thread, since the rest of the chain runs on an io thread.
        val couponId = iView.getCouponId()
        iView.showUploadProgressDialog()
        // Kept in subscription so release can drop the chain; a failed token code throws and goes
        // straight to onError.
        subscription = ApiClient.getApiService().getPublicToken()
                .subscribeOn(Schedulers.io())
                .map { tokenModel ->
                    if (!HttpUtils.isSuccess(tokenModel.code)) throw IOException(tokenModel.message)
                    // Blocks the io thread until every picture is uploaded, or throws on the first
                    // failure.
                    uploadPictures(paths, tokenModel.data)
                }
                .flatMap { urls ->
                    val order = PictureOrderModel()
                    order.setType(PICTURE_ORDER_TYPE)
                    order.setGid(gid)
                    order.setImgUrl(urls)
                    order.setTotalPage(urls.size)
                    // An empty coupon id is sent as null.
                    order.setCouponId(if (couponId.isEmpty()) null else couponId)
                    // Without a location, lat and lng are left unset on the order.
                    if (location != null) {
                        order.setLat(location.latitude)
                        order.setLng(location.longitude)
                    }
                    // flatMap chains the submit request, so the subscriber receives the created
                    // order.
                    ApiClient.getApiService().submitPictureOrder(order)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<OrderResponseModel>(false) {
                    override fun onSuccess(model: OrderResponseModel) {
                        iView.dismissUploadProgressDialog()
                        // The dialog is already closed here; a created order goes to payment, any
                        // other code only shows the server's message.
                        if (HttpUtils.isSuccess(model.code)) {
                            iView.startPay(model)
                        } else {
                            iView.showMessage(model.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Closes the dialog after ApiSubscriber's own error handling, so a failed
                        // token, upload or submit never leaves it open.
                        super.onError(e)
                        iView.dismissUploadProgressDialog()
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Runs on a worker thread. Each picture is turned upright where the list showed it turned,
     * narrowed to TARGET_WIDTH and uploaded; returns the pictures' urls in order.
     */
    private fun uploadPictures(paths: List<String>, tokenInfo: FileTokenInfo): ArrayList<String> {
        val urls = ArrayList<String>()
        val uploadManager = ApiClient.newUploadManager()
        // The progress number is posted to the main thread because this loop runs on the worker.
        paths.forEachIndexed { index, path ->
            rx.Observable.just(index + 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { iView.updateProgressContent(it) }
            // The temporary file name repeats for each index; JPEG quality 90. A failed save
            // aborts the whole order.
            val file = ImageUtil.saveBitmapToFile(preparePicture(path), "print_picture_$index", 90)
                    ?: throw IOException("can not save picture $path")
            // A random key per picture; its url is the token's domain and this key joined with no
            // separator between them.
            val key = "picture/${UUID.randomUUID()}.jpg"
            // syncPut blocks until the upload ends; the cancellation signal is given a lambda that
            // reads cancelled when asked.
            val info = uploadManager.syncPut(file, key, tokenInfo.getToken(),
                    UploadOptions(null, null, false, null, PrintPictureUpCancellationSignal { cancelled }))
            // One failed upload fails the whole order; pictures already uploaded are left on the
            // server.
            if (!info.isOK) throw IOException("upload failed: ${info.error}")
            urls.add(tokenInfo.getDomain() + key)
        }
        return urls
    }

    /**
     * Decodes the file at the largest power-of-two sample that keeps the shorter side at least
     * TARGET_WIDTH, turns it if marked, then scales its width down to TARGET_WIDTH.
     */
    private fun preparePicture(path: String): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Reads only the size, without allocating pixels.
        BitmapFactory.decodeFile(path, bounds)
        val options = BitmapFactory.Options()
        var sample = 1
        // For a shorter side of 3 × TARGET_WIDTH: 3T/2 ≥ T gives sample 2, 3T/4 < T stops, so it
        // decodes with a shorter side of 1.5T.
        while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= PrintPictureSettingActivity.TARGET_WIDTH) {
            sample *= 2
        }
        options.inSampleSize = sample
        var bitmap = BitmapFactory.decodeFile(path, options) ?: throw IOException("can not decode picture $path")
        // Turning comes before the width check, so the width tested is the picture as printed.
        if (SelectedPictureAdapter.ROTATE_INDEXS.containsKey(path)) {
            bitmap = ImageUtil.rotateBitmapByDegree(bitmap, 90)
        }
        if (bitmap.width > PrintPictureSettingActivity.TARGET_WIDTH) {
            // Integer arithmetic keeps the aspect ratio, rounding down: 2000 × 1500 becomes
            // TARGET_WIDTH × (1500·TARGET_WIDTH/2000).
            val height = bitmap.height * PrintPictureSettingActivity.TARGET_WIDTH / bitmap.width
            bitmap = Bitmap.createScaledBitmap(bitmap, PrintPictureSettingActivity.TARGET_WIDTH, height, true)
        }
        return bitmap
    }

    override fun release() {
        // Set before unsubscribing so an upload already inside syncPut is asked to stop, not just
        // have its result dropped.
        cancelled = true
        subscription?.unsubscribe()
    }

    companion object {
        /**
         * The order type of photo prints (the print lists show type 4 as photos).
         */
        const val PICTURE_ORDER_TYPE = 4
    }
}
