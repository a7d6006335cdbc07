/*
 * Shows the image whose Uri arrives as the intent data in a CropView. When the crop menu item is
 * tapped, it saves the cropped bitmap to a file and returns that file's Uri with RESULT_OK, or
 * returns RESULT_CANCELED if cropping or saving throws.
 */
package com.drabebex.yunprint.rodom.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BaseToolbarActivity
import com.drabebex.yunprint.rodom.crop.views.CropView
import com.drabebex.yunprint.utils.ImageUtil

class CropActivity : BaseToolbarActivity<CropPresenter>(), ICropView {

    /**
     * Name handed to ImageUtil.saveBitmapToFile for the saved crop.
     */
    private val CROP_RESULT = "crop_result"

    override fun init() {
        val view = findViewById<CropView>(R.id.crop_view)
        val intent = getIntent()
        val data: Uri = intent.data
        view.setBitmapResource(data)

    }


    override fun initPresenter(bundle: Bundle?) {
        mPresenter = CropPresenter(this, this)
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_crop
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_crop, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.getItemId() == R.id.crop) {
            // Any exception turns the result into RESULT_CANCELED. The finally block closes the
            // screen in both cases, and the item is reported as handled.
            try {
                val cropBitmap = findViewById<CropView>(R.id.crop_view).getCropBitmap()
                val intent = Intent()
                intent.setData(Uri.fromFile(ImageUtil.saveBitmapToFile(cropBitmap, CROP_RESULT, 50)))
                setResult(Activity.RESULT_OK, intent)
            } catch (e: Exception) {
                e.printStackTrace()
                setResult(Activity.RESULT_CANCELED)
            } finally {
                finish()
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * JvmStatic exposes this as a static field to Java callers.
         */
        @JvmStatic
        var CROP_CODE = 0X0101
    }
}
