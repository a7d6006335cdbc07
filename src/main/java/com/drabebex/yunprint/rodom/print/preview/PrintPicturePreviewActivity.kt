/*
 * Shows the picture paths from PrintPictureSettingActivity.data as full-screen ViewPager pages,
 * titled with the 1-based page number and the total. The index field follows the visible page
 * through onPageSelected. The delete item removes the path at that index, retitles the screen,
 * closes it when the list is empty and makes the adapter rebuild its pages. PreviewAdapter loads
 * paths listed in SelectedPictureAdapter.ROTATE_INDEXS by decoding them downsampled and turning
 * them 90 degrees, caching each in rotateMap until its page is destroyed; all other paths go
 * through Glide.
 */
package com.drabebex.yunprint.rodom.print.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.base.BaseToolbarActivity
import com.drabebex.yunprint.base.IBaseView
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity
import com.drabebex.yunprint.rodom.print.adapter.SelectedPictureAdapter
import com.drabebex.yunprint.utils.ImageUtil

import kotlinx.android.synthetic.main.activity_print_picture_preview.*

class PrintPicturePreviewActivity : BaseToolbarActivity<BasePresenter<IBaseView>>(), ViewPager.OnPageChangeListener {

    // Starts from the SELECTED_INDEX extra, is updated by onPageSelected and decides which path a
    // delete removes.
    private var index = 0

    private var data: MutableList<String> = mutableListOf()

    private val adapter: PreviewAdapter = PreviewAdapter()

    // Filled by instantiateItem and emptied by destroyItem.
    private val rotateMap = mutableMapOf<String, Bitmap>()

    override fun provideContentViewId(): Int {
        return R.layout.activity_print_picture_preview
    }

    override fun init() {
        data = PrintPictureSettingActivity.data

        // A missing extra opens the first page; positions are 0-based while the title is 1-based.
        index = intent.getIntExtra(SELECTED_INDEX, 0)
        view_pager.setAdapter(adapter)
        view_pager.setCurrentItem(index)
        view_pager.addOnPageChangeListener(this)

        setTitle(getString(R.string.page_index, index + 1, data.size))

        toolbar.setBackground(resources.getDrawable(R.color.text_primary))
        toolbar.setTitleTextColor(resources.getColor(R.color.white))

        supportActionBar?.setHomeAsUpIndicator(R.drawable.arrow_back_white)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_preview_delete, menu)
        val deleteItem = menu?.findItem(R.id.delete)
        val title = SpannableString(getString(R.string.delete))
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.print_picture_background))
        // The span covers the whole title so the delete text takes one color.
        title.setSpan(colorSpan, 0, title.length, 0)
        deleteItem?.setTitle(title)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.delete) {
            // The title is set before removal using the size after it. Deleting index 2 of 3
            // leaves the previous page in view, titled 2 of 2. Deleting index 0 of 3 brings the
            // next picture into the same position, titled 1 of 2.
            if (index == data.size - 1) {
                setTitle(getString(R.string.page_index, index, data.size - 1))
            } else {
                setTitle(getString(R.string.page_index, index + 1, data.size - 1))
            }
            data.removeAt(index)
            // finish() does not end this method, so the adapter is still notified with the empty
            // list.
            if (data.isEmpty()) {
                finish()
            }
            adapter.notifyDataSetChanged()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initPresenter(savedInstance: Bundle?) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        val title = getString(R.string.page_index, position + 1, data.size)
        index = position
        setTitle(title)
    }


    inner class PreviewAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val imageView = ImageView(this@PrintPicturePreviewActivity)
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            imageView.setImageResource(R.drawable.placeholder)
            imageView.setAdjustViewBounds(true)
            // The cache is keyed by file path, so each rotated picture is decoded at screen size and
            // turned 90 degrees once while its page is kept.
            if (SelectedPictureAdapter.ROTATE_INDEXS.containsKey(data[position])) {
                // Rotated pictures are decoded once and cached
                if (!rotateMap.containsKey(data[position])) {
                    rotateMap.put(data[position], ImageUtil.rotateBitmapByDegree(BitmapFactory.decodeFile(data[position], sampledOptions(data[position])), 90))
                }
                // The tag lets destroyItem find and drop this page's cached bitmap.
                imageView.tag = data[position]
                imageView.setImageBitmap(rotateMap[data[position]])
            } else {
                // Glide-loaded pages get no tag, so destroyItem leaves the cache alone for them.
                Glide.with(this@PrintPicturePreviewActivity)
                        .load(data[position])
                        .centerCrop()
                        .into(imageView)
            }
            if (container is ViewPager) {
                container.addView(imageView)
            }
            return imageView
        }

        override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
            // instantiateItem returns the ImageView itself as the page key.
            return view === `object`
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
            if (`object` is View) {
                (`object`.tag as? String)?.let { rotateMap.remove(it) }
                if (container is ViewPager) {
                    container.removeView(`object`)
                }
            }
        }

        // Forces pages to be recreated after a picture is deleted
        override fun getItemPosition(`object`: Any?): Int {
            return PagerAdapter.POSITION_NONE
        }

        /**
         * Reads only the bounds first, then doubles inSampleSize while one more halving would
         * still keep the longer side at or above the screen's longer side. For 4000x3000 on a
         * 1080x1920 screen, 4000/2=2000 ≥ 1920 gives 2, then 4000/4=1000 stops the loop, so the
         * picture decodes at 2000x1500.
         */
        private fun sampledOptions(path: String): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val target = Math.max(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            options.inSampleSize = 1
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2
            }
            // Reset so the returned options decode pixels, not just bounds.
            options.inJustDecodeBounds = false
            return options
        }
    }

    companion object {
        /**
         * Intent extra key for the 0-based position to open first.
         */
        val SELECTED_INDEX = "selected_index"
    }
}
