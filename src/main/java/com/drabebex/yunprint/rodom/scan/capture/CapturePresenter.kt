/*
 * Runs a document-scanning camera screen. It opens and configures camera 0 when the view's surface
 * is created, and analyses preview frames off the main thread with processPicture to find page
 * corners. When corners are found in automatic mode, it runs a three-second countdown that ends in
 * requestPicture. A captured photo or a picked gallery image is decoded into an OpenCV Mat, and
 * the Mat and its corners are stored in SourceManager before PaperCropActivity opens. isBusy,
 * isTakingPicture and valid gate frame analysis, capture and countdown firing, and init must run
 * first so the surface callbacks and timer listeners are attached.
 */
package com.drabebex.yunprint.rodom.scan.capture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Point
import android.hardware.Camera
import android.media.MediaActionSound
import android.net.Uri
import android.os.Build
import android.view.SurfaceHolder
import com.drabebex.yunprint.BaseApp
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.model.FileModel
import com.drabebex.yunprint.rodom.scan.SourceManager
import com.drabebex.yunprint.rodom.scan.crop.PaperCropActivity
import com.drabebex.yunprint.ui.gxy.home.HomeActivity
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity
import com.drabebex.yunprint.utils.ImageUtil
import com.logger.util.LogUtils
import org.jetbrains.anko.startActivity
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.Serializable

class CapturePresenter(context: Context, iView: ICaptureView):
        BasePresenter<ICaptureView>(context, iView),
        Camera.PictureCallback,
        Camera.PreviewCallback,
        SurfaceHolder.Callback{

    /**
     * Opened in surfaceCreated and released and nulled in surfaceDestroyed or release; every use
     * goes through ?. so calls made while no camera is open do nothing.
     */
    @Volatile
    private var mCamera : Camera? = null
    /**
     * Shown by the view and copied to SourceManager.PICTURE_AMOUNT_MODE; it can change only while
     * pictureCount is 0.
     */
    private var picAmountMode = 0
    /**
     * 0 lets detected corners start the countdown in onPreviewFrame; 1 turns that off.
     */
    private var picTokenMode = 0
    /**
     * Position in the cycle used by changeFlashMode: 0 auto, 1 torch, 2 off. It starts at 0 to
     * match the FLASH_MODE_AUTO set in surfaceCreated.
     */
    private var flashMode = 0
    /**
     * Pages captured so far; complete reads document paths for indices 0 until this count.
     */
    private var pictureCount = 0
    private val shutterSound = MediaActionSound()
    /**
     * Animates from 3000 down to 0 over the 3000 ms set in init; its end triggers a capture.
     */
    private var timer = ValueAnimator.ofFloat(3000f, 0f)

    /**
     * Set when a preview frame enters analysis and cleared when its result reaches the main
     * thread, so frames arriving in between are dropped.
     */
    @Volatile
    private var isBusy = false

    /**
     * True from requestPicture or onPictureFromGallery until the crop screen is started; preview
     * analysis and new requests are ignored meanwhile.
     */
    @Volatile
    private var isTakingPicture: Boolean = false

    /**
     * True only while a countdown runs uncancelled. Animator cancel also calls onAnimationEnd, so
     * this flag keeps a cancelled or invalidated countdown from taking a picture.
     */
    @Volatile
    private var valid = false

    /**
     * While a gallery image is processed, start and surfaceChanged leave the preview stopped.
     */
    @Volatile
    private var shouldHandlePicFromGallery = false

    /**
     * Pre-increment hands SourceManager the new value, e.g. going from 0, both hold 1.
     */
    fun countUp(){
        SourceManager.CURRENT_PICTURE_COUNT = ++pictureCount
    }

    fun init() {
        iView.surface.holder.addCallback(this)
        timer.duration = 3000L
        // Countdown shown on the HUD, in whole seconds
        timer.addUpdateListener{
            val value = it.animatedValue as Float
            // Adding 0.5 before truncating rounds to the nearest second: 2499 ms shows 2 and 2500
            // ms shows 3, so the HUD counts 3, 2, 1, 0.
            val second = (value / 1000f + 0.5).toLong()
            iView?.HUD?.timeLeft = "$second"
        }

        timer.addListener(object : AnimatorListenerAdapter(){

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                valid = true
            }
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // By now onAnimationCancel or stop may already have cleared valid, in which case
                // no picture is taken.
                if (valid) requestPicture()
            }

            override fun onAnimationCancel(animation: Animator?) {
                super.onAnimationCancel(animation)
                valid = false
                iView?.HUD?.resetTimeLeft()
            }
        })
    }

    /**
     * params is always updated, but it is written back to the camera only when the device reports
     * a flash; the view gets the new mode either way. Example: from 0 the mode becomes 1 with
     * torch.
     */
    fun changeFlashMode() {
        val pm = context.packageManager
        val params = mCamera?.parameters
        when (flashMode) {
            0 -> {
                flashMode = 1
                params?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            }
            1 -> {
                flashMode = 2
                params?.flashMode = Camera.Parameters.FLASH_MODE_OFF
            }
            2 -> {
                flashMode = 0
                params?.flashMode = Camera.Parameters.FLASH_MODE_AUTO
            }
        }
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            mCamera?.parameters = params
        }
        iView.changeFlashMode(flashMode)
    }

    /**
     * Switching to 1 cancels a running countdown, whose cancel listener clears valid and resets
     * the HUD.
     */
    fun changePicTokenMode(){
        when(picTokenMode){
            0 -> {
                picTokenMode = 1
                timer.cancel()
            }
            1 -> {
                picTokenMode = 0
            }
        }
        iView.changePicTokenMode(picTokenMode)
    }

    /**
     * Ignored when the mode is unchanged or a page already exists, so all pages of one scan share
     * a mode.
     */
    fun changePictureAmountMode(mode: Int) {
        if (picAmountMode == mode || pictureCount > 0) return
        picAmountMode = mode
        iView.changePicAmountMode(picAmountMode)
        SourceManager.PICTURE_AMOUNT_MODE = picAmountMode
    }

    /**
     * Confirmation is asked only when captured pages would be lost.
     */
    fun exit() {
        if (pictureCount == 0) iView.exit()
        else iView.showExitOptionDialog()
    }

    /**
     * Builds one path per captured page, indices 0 to pictureCount-1, and merges them into a PDF.
     * A null result reports a save failure. Otherwise the file is sent as a Serializable FileModel
     * extra to ReceiveFileActivity, and every activity except HomeActivity is finished.
     */
    fun complete(){
        val paths = arrayOfNulls<String>(pictureCount)
        for (i in 0..pictureCount-1){
            paths[i] = ImageUtil.getDocPath(i)
        }
        val filePath = ImageUtil.transformationToPDF(paths, "扫描文档-")
        if (filePath == null) iView.showMessage(R.string.fail_to_save_image)
        else {
            try {
                val fileModel = FileModel(File(filePath))
                val intent = Intent(context, ReceiveFileActivity::class.java)
                intent.putExtra("FILE_MODEL", fileModel as Serializable)
                context.startActivity(intent)
                BaseApp.getInstance().finishActivityExcept(HomeActivity::class.java)
            }catch (e: Exception){
                e.printStackTrace()
                iView.showMessage(R.string.failed_transform_to_pdf)
            }
        }
    }

    fun onPictureFromGallery(uri: Uri){
        // Set before any work so that start and surfaceChanged do not restart the preview while
        // the picked image is handled.
        shouldHandlePicFromGallery = true
        try {
            timer.cancel()
            isTakingPicture = true
            iView.showLoading(false)
            Observable.create(object : Observable.OnSubscribe<Corners> {
                override fun call(subscriber: Subscriber<in Corners>) {
                    val bitmap = ImageUtil.getBitmapFromUri(uri, context)
                    val mat = Mat()
                    Utils.bitmapToMat(bitmap, mat)
                    val corners = processPicture(mat)
                    // The Mat is kept for the crop screen and not released here; the bitmap can be
                    // recycled because bitmapToMat copied its pixels.
                    SourceManager.PICTURE = mat
                    SourceManager.CORNERS = corners
                    bitmap.recycle()
                    subscriber.onNext(corners)
                }
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Both the success and error paths clear the capture and gallery flags, so
                        // the screen accepts new input afterwards.
                        context.startActivity<PaperCropActivity>()
                        iView.dismissDialog()
                        isTakingPicture = false
                        shouldHandlePicFromGallery = false
                    }, { e ->
                        e.printStackTrace()
                        iView.dismissDialog()
                        iView.showMessage(R.string.unknown_error)
                        iView.exit()
                        isTakingPicture = false
                        shouldHandlePicFromGallery = false
                    })

        }catch (e: Exception){
            // Catches only failures while building the chain; errors during decoding or processing
            // reach the onError branch above.
            e.printStackTrace()
            iView.showMessage(R.string.unknown_error)
            iView.exit()
            shouldHandlePicFromGallery = false
        }
    }

    fun requestPicture() {
        // The guard makes repeated requests during a capture do nothing.
        if (isTakingPicture) return
        isTakingPicture = true
        timer.cancel()
        // The picture is taken once focusing reports back; the focus success flag is ignored.
        mCamera?.autoFocus { _, camera ->
            try {
                // Passing this as the JPEG callback routes the encoded image to onPictureTaken.
                camera.takePicture(null, null, this)
                shutterSound.play(MediaActionSound.SHUTTER_CLICK)
                iView.hideDetectingDocumentHintView()
                iView.showLoading()
            }catch (e: Exception){
                e.printStackTrace()
                iView.showMessage(R.string.unknown_error)
                iView.exit()
            }
        }

    }

    /**
     * Leaves any running countdown going but clears valid, so its end will not capture.
     */
    fun stop(){
        mCamera?.stopPreview()
        valid = false
        iView?.HUD?.resetTimeLeft()
    }

    fun start() {
        if (!shouldHandlePicFromGallery) {
            mCamera?.startPreview()
        }
        valid = false
        iView?.HUD?.resetTimeLeft()
    }

    override fun release() {
        subscription?.unsubscribe()
        mCamera?.stopPreview()
        mCamera?.setPreviewCallback(null)
        mCamera?.release()
        mCamera = null
        shutterSound.release()
    }

    /**
     * The preview is stopped before the display is reattached. An IOException returns with the
     * preview stopped and no frame callback.
     */
    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        mCamera?.stopPreview()

        try {
            mCamera?.setPreviewDisplay(iView.surface.holder)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        if (!shouldHandlePicFromGallery) {
            mCamera?.startPreview()
            mCamera?.setPreviewCallback(this)
        }
    }

    /**
     * Synchronized on the presenter, like surfaceCreated, so opening and releasing the camera do
     * not interleave.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        synchronized(this) {
            mCamera?.stopPreview()
            mCamera?.setPreviewCallback(null)
            mCamera?.release()
            mCamera = null;
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        synchronized(this){
            try {
                mCamera = Camera.open(0)
                val params = mCamera?.parameters

                // Picks the widest supported preview size, falling back to 1920x1080 when none is
                // reported.
                val previewSize = mCamera?.parameters?.supportedPreviewSizes?.maxBy { it.width }
                val width = previewSize?.width ?: 1920
                val height = previewSize?.height ?: 1080
                params?.setPreviewSize(width, height)

                val display = iView.display

                val displayWidth: Int
                val displayHeight: Int

                val displaySize = Point()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealSize(displaySize)
                    displayWidth = displaySize.x
                    displayHeight = displaySize.y
                } else {
                    displayWidth = 1080
                    displayHeight = 1920
                }
                // Short side over long side, e.g. a 1080x2340 screen gives 0.4615. With a
                // 1920x1080 preview (0.5625) the surface height becomes 2340*0.4615/0.5625 = 1920.
                var displayRatio = Math.min(displayWidth, displayHeight).toFloat() / Math.max(displayWidth, displayHeight)
                // Camera sizes are landscape, so height over width gives the same short/long ratio
                // as the display.
                val previewRatio = if (previewSize != null) previewSize.height.toFloat() / previewSize.width else displayRatio
                // Shrink the preview surface when the screen is relatively longer than the preview
                if (displayRatio < previewRatio){
                    val lp = iView.surface.layoutParams
                    lp.height = (displayHeight * displayRatio / previewRatio).toInt()
                    iView.surface.layoutParams = lp
                }

                val pictureSizes = mCamera?.parameters?.supportedPictureSizes
                // Sorting widest first makes the first size within 0.01 of previewRatio the
                // largest of the same shape, e.g. 4032x2268 (0.5625) for a 1920x1080 preview.
                pictureSizes?.sortByDescending { it.width }
                val pictureSize = pictureSizes?.firstOrNull {
                    Math.abs(it.height.toFloat() / it.width - previewRatio) < 0.01
                }
                params?.setPictureSize(pictureSize?.width ?: 1920, pictureSize?.height ?: 1080)

                // Continuous-picture focus is set only when the device reports autofocus.
                if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)){
                    params?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }

                params?.flashMode = Camera.Parameters.FLASH_MODE_AUTO
                mCamera?.parameters = params
                // Rotates the landscape sensor image by 90 degrees for the portrait screen.
                mCamera?.setDisplayOrientation(90)
            }catch (e: RuntimeException){
                e.printStackTrace()
                iView.showMessage(R.string.grant_camera)
                iView.exit()
            }
        }

    }

    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        // The preview is frozen while the JPEG is decoded and analysed; the crop screen is started
        // once corners are stored.
        mCamera?.stopPreview()
        Observable.create(Observable.OnSubscribe<Corners> { subscriber ->
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data!!.size)
            val mat = Mat()
            Utils.bitmapToMat(bitmap, mat)
            val corners = processPicture(mat)
            SourceManager.PICTURE = mat
            SourceManager.CORNERS = corners
            bitmap.recycle()
            subscriber.onNext(corners)
        })
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    context.startActivity<PaperCropActivity>()
                    iView.dismissDialog()
                    isTakingPicture = false
                }
    }


    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // Frames are skipped during a capture and while an earlier frame is still being analysed.
        if (isTakingPicture) return
        if (isBusy) return
        isBusy = true
        Observable.create(Observable.OnSubscribe<Corners> { subscriber ->
            // Preview frames arrive as NV21
            val size = camera!!.parameters.previewSize
            // NV21 stores a full-size Y plane followed by a half-height interleaved VU plane, so a
            // 1920x1080 preview needs 1620 rows of 1920 bytes.
            val yuv = Mat(size.height * 3 / 2, size.width, CvType.CV_8UC1)
            yuv.put(0, 0, data)
            val frame = Mat()
            Imgproc.cvtColor(yuv, frame, Imgproc.COLOR_YUV2BGR_NV21, 4)
            yuv.release()
            val corners = processPicture(frame)
            // Only the corners are needed for the overlay, so the frame is released, unlike
            // captured pictures, which stay in SourceManager.
            frame.release()
            subscriber.onNext(corners)
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Non-null corners mean a page was found. The countdown starts only in
                    // automatic mode, when none is already valid and no capture runs. Null corners
                    // cancel the countdown.
                    if (it != null) {
                        iView.hideDetectingDocumentHintView()
                        if (picTokenMode == 0 && !valid && !isTakingPicture){
                            LogUtils.log(TAG, "start timer")
                            timer.start()
                        }

                    }else {
                        timer.cancel()
                        iView.showDetectingDocumentHintView()
                    }

                    iView.HUD.onCornersDetected(it)
                    // Cleared only after the main thread has used the result, so the next frame
                    // sees the updated countdown state.
                    isBusy = false
                }
    }
}
