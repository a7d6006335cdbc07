/*
 * Shows SourceManager.PICTURE as a bitmap with PaperRectangle over it, starting from
 * SourceManager.CORNERS or the whole picture. On confirm the chosen quadrilateral is warped to a
 * rectangle, which replaces SourceManager.PICTURE, and the filter screen opens; cancel leaves the
 * picture as it was. The bitmap copy belongs to this screen and is recycled on destroy, while the
 * Mats stay with SourceManager.
 */
package com.drabebex.yunprint.rodom.scan.crop

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BaseActivity
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.base.IBaseView
import com.drabebex.yunprint.rodom.scan.SourceManager
import com.drabebex.yunprint.rodom.scan.filter.PaperFilterActivity
import com.drabebex.yunprint.rodom.scan.view.PaperRectangle
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * 文档裁剪的Activity：在拍到的图片上调整纸张的四个角，裁剪并拉正后交给滤镜页面
 */
class PaperCropActivity : BaseActivity<BasePresenter<IBaseView>>() {

    private var paperBitmap: Bitmap? = null

    /**
     * The screen needs no presenter.
     */
    override fun initPresenter(savedInstance: Bundle?) {

    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_paper_crop
    }

    override fun provideTitle(): String {
        return ""
    }

    override fun resetTitleBar() {

    }

    override fun init() {
        val picture = SourceManager.PICTURE
        // Without a picture there is nothing to crop, so the screen shows an error and closes.
        if (picture == null) {
            showMessage(R.string.unknown_error)
            finish()
            return
        }
        // matToBitmap needs a bitmap of the Mat's exact size.
        val bitmap = Bitmap.createBitmap(picture.width(), picture.height(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(picture, bitmap)
        paperBitmap = bitmap
        findViewById<ImageView>(R.id.paper_crop_picture).setImageBitmap(bitmap)
        val rectangle = findViewById<PaperRectangle>(R.id.paper_crop_rectangle)
        rectangle.onCorners2Crop(SourceManager.CORNERS, picture.size())

        //重拍
        findViewById<TextView>(R.id.paper_crop_cancel).setOnClickListener {
            finish()
        }

        //裁剪
        findViewById<TextView>(R.id.paper_crop_confirm).setOnClickListener {
            // After the first tap finish() sets isFinishing, so a second tap cannot crop the
            // picture already released.
            if (isFinishing) return@setOnClickListener
            // Cropping comes first so the filter screen finds the cropped picture in
            // SourceManager.
            crop(picture, rectangle.getCorners2Crop())
            startActivity(Intent(this, PaperFilterActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        paperBitmap?.recycle()
    }

    /**
     * Cuts the quadrilateral out of the picture and straightens it into a rectangle as wide and
     * tall as its longer sides; the result replaces the picture.
     */
    private fun crop(picture: Mat, corners: List<Point>) {
        val tl = corners[0]
        val tr = corners[1]
        val br = corners[2]
        val bl = corners[3]
        // The longer of the two opposite edges: top 300 and bottom 320 give a width of 320.
        val width = Math.max(distance(tl, tr), distance(bl, br))
        val height = Math.max(distance(tl, bl), distance(tr, br))
        // The same corner order as dst, so each corner maps to its own rectangle corner.
        val src = MatOfPoint2f(tl, tr, br, bl)
        val dst = MatOfPoint2f(Point(0.0, 0.0), Point(width, 0.0), Point(width, height), Point(0.0, height))
        val transform = Imgproc.getPerspectiveTransform(src, dst)
        val cropped = Mat()
        Imgproc.warpPerspective(picture, cropped, transform, Size(width, height))
        src.release()
        dst.release()
        transform.release()
        // The taken picture is freed here; SourceManager then holds only the cropped one.
        picture.release()
        SourceManager.PICTURE = cropped
    }

    private fun distance(a: Point, b: Point): Double = Math.hypot(a.x - b.x, a.y - b.y)
}
