/*
 * Shows the scanned page held in SourceManager.PICTURE in three versions: original, gray and
 * adaptive-threshold. The user picks one, and the chosen bitmap is saved to a file. After saving,
 * the screen either returns to capture for another page or merges the saved pages into a PDF that
 * is handed to ReceiveFileActivity. init builds the original bitmap at once and builds the gray
 * and enhanced bitmaps on a computation thread, storing them in fields on the main thread. The
 * thumbnail listeners read those fields and set filterMode, which savePicture later uses to choose
 * what to write.
 */
package com.drabebex.yunprint.rodom.scan.filter

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drabebex.yunprint.BaseApp
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BaseActivity
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.base.IBaseView
import com.drabebex.yunprint.model.FileModel
import com.drabebex.yunprint.rodom.scan.SourceManager
import com.drabebex.yunprint.rodom.scan.capture.CaptureActivity
import com.drabebex.yunprint.ui.gxy.home.HomeActivity
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity
import com.drabebex.yunprint.utils.ImageUtil
import org.jetbrains.anko.textColor
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.io.Serializable

/**
 * 文档过滤的Activity
 *
 */
class PaperFilterActivity : BaseActivity<BasePresenter<IBaseView>>() {

    override fun initPresenter(savedInstance: Bundle?) {

    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_document_filter
    }

    override fun provideTitle(): String {
        return ""
    }

    override fun resetTitleBar() {

    }

    /** 过滤之后原图bitmap  */
    private var originPaper: Bitmap? = null
    /** 过滤之后灰色图bitmap  */
    private var grayPaper: Bitmap? = null
    /** 过滤之后增强图bitmap  */
    private var enhancePaper: Bitmap? = null
    /** 图片滤镜模式,默认0代表原图模式，1为灰色模式，2为增强模式  */
    private var filterMode = 0


    override fun init() {
        // When PICTURE_AMOUNT_MODE is 0 the next-picture button is hidden, so printing is the only
        // way forward.
        if (SourceManager.PICTURE_AMOUNT_MODE == 0) {
            val nextPicture = findViewById(R.id.next_pic) as TextView
            nextPicture.visibility = View.GONE
        }

        // The RGB_565 bitmap matches the Mat size, or 1080x1920 when PICTURE is null; the view is
        // given this bitmap object before matToBitmap fills its pixels.
        originPaper = Bitmap.createBitmap(SourceManager.PICTURE?.width() ?: 1080, SourceManager.PICTURE?.height() ?: 1920, Bitmap.Config.RGB_565)
        val document = findViewById(R.id.document) as ImageView
        document.setImageBitmap(originPaper)
        Utils.matToBitmap(SourceManager.PICTURE, originPaper)

        // These locals are written inside the background lambda and read by the main-thread
        // subscriber only after onNext, so the fields never see half-built bitmaps.
        var grayResult: Bitmap? = null
        var enhanceResult: Bitmap? = null
        Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
            val grayMat: Mat
            grayMat = Mat()
            grayResult = Bitmap.createBitmap(SourceManager.PICTURE?.width() ?: 1080, SourceManager.PICTURE?.height() ?: 1920, Bitmap.Config.RGB_565)
            enhanceResult = Bitmap.createBitmap(SourceManager.PICTURE?.width() ?: 1080, SourceManager.PICTURE?.height() ?: 1920, Bitmap.Config.RGB_565)

            Imgproc.cvtColor(SourceManager.PICTURE, grayMat, Imgproc.COLOR_RGBA2GRAY)
            // The clone gives the threshold output the same size and type as grayMat; the
            // threshold then sets each pixel to 255 if it is above the mean of its 15x15 block
            // minus 15, else to 0.
            val enhanceMat = grayMat.clone()

            //自适应滤镜
            Imgproc.adaptiveThreshold(grayMat, enhanceMat, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 15, 15.0)
            // Single-channel results are written into the RGB_565 bitmaps, and then both Mats are
            // released to free their native memory.
            Utils.matToBitmap(grayMat, grayResult)
            Utils.matToBitmap(enhanceMat, enhanceResult)
            grayMat.release()
            enhanceMat.release()

            // Emits true once, and the subscriber acts only on true.
            subscriber.onNext(true)
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe { success ->
            if (success) {
                // Until this runs, grayPaper and enhancePaper are null, so taps on their
                // thumbnails are ignored.
                grayPaper = grayResult
                enhancePaper = enhanceResult
                val thumbnailGray = findViewById(R.id.gray_thumbnail) as ImageView
                thumbnailGray.setImageBitmap(grayPaper)
                val thumbnailStronger = findViewById(R.id.stronger_thumbnail) as ImageView
                thumbnailStronger.setImageBitmap(enhancePaper)
                val thumbnailOrigin = findViewById(R.id.origin_thumbnail) as ImageView
                thumbnailOrigin.setImageBitmap(originPaper)
            }
        }


        //返回
        val back = findViewById(R.id.back_container) as LinearLayout
        back.setOnClickListener {
            finish()
        }

        //灰色滤镜
        val grayThumbnailContainer = findViewById(R.id.gray_thumbnail_container) as LinearLayout
        grayThumbnailContainer.setOnClickListener {
            // Returns early if the gray bitmap is not ready yet.
            if (grayPaper == null) return@setOnClickListener
            val document = findViewById(R.id.document) as ImageView
            document.setImageBitmap(grayPaper)
            // Along with the text colours, filterMode decides which bitmap savePicture writes; 1
            // means gray.
            filterMode = 1
            val grayText = findViewById(R.id.gray_text) as TextView
            grayText.textColor = resources.getColor(R.color.yellow_primary)
            val originText = findViewById(R.id.origin_text) as TextView
            originText.textColor = resources.getColor(R.color.white)
            val strongText = findViewById(R.id.strong_text) as TextView
            strongText.textColor = resources.getColor(R.color.white)
        }

        //原图模式
        val originThumbnailContainer = findViewById(R.id.origin_thumbnail_container) as LinearLayout
        // No null check is needed here, since originPaper is set synchronously in init.
        originThumbnailContainer.setOnClickListener {
            val document = findViewById(R.id.document) as ImageView
            document.setImageBitmap(originPaper)
            filterMode = 0
            val grayText = findViewById(R.id.gray_text) as TextView
            grayText.textColor = resources.getColor(R.color.white)
            val originText = findViewById(R.id.origin_text) as TextView
            originText.textColor = resources.getColor(R.color.yellow_primary)
            val strongText = findViewById(R.id.strong_text) as TextView
            strongText.textColor = resources.getColor(R.color.white)
        }

        //增强模式
        val strongerThumbnailContainer = findViewById(R.id.stronger_thumbnail_container) as LinearLayout
        strongerThumbnailContainer.setOnClickListener {
            if (enhancePaper == null) return@setOnClickListener
            filterMode = 2
            val document = findViewById(R.id.document) as ImageView
            document.setImageBitmap(enhancePaper)
            val grayText = findViewById(R.id.gray_text) as TextView
            grayText.textColor = resources.getColor(R.color.white)
            val originText = findViewById(R.id.origin_text) as TextView
            originText.textColor = resources.getColor(R.color.white)
            val strongText = findViewById(R.id.strong_text) as TextView
            strongText.textColor = resources.getColor(R.color.yellow_primary)
        }

        //拍照
        val nextPicture = findViewById(R.id.next_pic) as TextView
        nextPicture.setOnClickListener {
            // The current page is saved before another capture is opened; on failure the user
            // stays here and sees a message.
            if (!savePicture()) {
                showMessage(R.string.fail_to_save_image)
                return@setOnClickListener
            }
            // Opens CaptureActivity with no extras and leaves this screen on the back stack.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this@PaperFilterActivity, CaptureActivity::class.java,
                    arrayOf<Pair<String, Any?>>())
        }

        //打印
        val printingContainer = findViewById(R.id.printing_container) as LinearLayout
        printingContainer.setOnClickListener {
            // The page on screen is saved first, so complete() can include it among the pages it
            // merges.
            if (!savePicture()) {
                showMessage(R.string.fail_to_save_image)
                return@setOnClickListener
            }
            complete()
        }
    }

    /**
     * 保存图片

     * @return 是否成功保存
     */
    private fun savePicture(): Boolean {
        var saving: Bitmap? = null
        // A filterMode outside 0..2 leaves saving null, and that null is passed on to
        // saveBitmapToFile.
        when (filterMode) {
            0 -> saving = originPaper
            1 -> saving = grayPaper
            2 -> saving = enhancePaper
        }
        // For example, with filterMode 2 and CURRENT_PICTURE_COUNT 3, the enhanced bitmap is saved
        // under the name "filter_document3" with 70 as the last argument; only a non-null path
        // counts as success.
        val path = ImageUtil.saveBitmapToFile(saving, "filter_document" + SourceManager.CURRENT_PICTURE_COUNT, 70)
        return path != null
    }

    /**
     * 将已保存的图片转换为pdf，并打开接收文件页面
     */
    private fun complete() {
        // The array has CURRENT_PICTURE_COUNT + 1 slots because the range below is inclusive; for
        // example, a count of 2 fills indices 0, 1 and 2 with getDocPath results.
        val files: Array<String?> = arrayOfNulls<String>(SourceManager.CURRENT_PICTURE_COUNT + 1)
        for (i in 0..SourceManager.CURRENT_PICTURE_COUNT) {
            files[i] = ImageUtil.getDocPath(i)
        }
        // All page paths are merged with the name prefix "扫描文档-"; a null result is reported with
        // the same save-failure message.
        val path: String? = ImageUtil.transformationToPDF(files, "扫描文档-")
        if (path == null) showMessage(R.string.fail_to_save_image)
        else {
            var file: FileModel? = null
            try {
                file = FileModel(File(path))
                val intent = Intent(this@PaperFilterActivity, ReceiveFileActivity::class.java)
                // The FileModel is passed as a Serializable extra under the key "FILE_MODEL".
                intent.putExtra("FILE_MODEL", file as Serializable)
                startActivity(intent)
                // Called after startActivity, so the receive screen has already been requested
                // before finishActivityExcept runs with HomeActivity.
                BaseApp.getInstance().finishActivityExcept(HomeActivity::class.java!!)
            } catch (e: Exception) {
                // Any exception from building the FileModel or starting the activity is printed
                // and shown as a PDF conversion failure.
                e.printStackTrace()
                showMessage(R.string.failed_transform_to_pdf)
            }

        }
    }
}
