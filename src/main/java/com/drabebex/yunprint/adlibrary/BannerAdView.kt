package com.drabebex.yunprint.adlibrary

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.drabebex.yunprint.R
import com.drabebex.yunprint.adlibrary.bean.AdInfo

/**
 * A banner carousel filling the given container: one page per ad, showing its image. start() makes
 * it move on to the next ad every few seconds (when there is more than one); a tap on a page goes
 * to the banner click listener with that page's ad. destroy() stops it.
 */
class BannerAdView(private val activity: Activity, container: ViewGroup, private val ads: List<AdInfo>?) {

    interface BannerClickListener {
        fun onBannerClick(view: View, adInfo: AdInfo?)
    }

    private var bannerClickListener: BannerClickListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val pager = ViewPager(activity)

    private val autoPlay = object : Runnable {
        override fun run() {
            val count = ads?.size ?: 0
            if (count > 1) {
                pager.currentItem = (pager.currentItem + 1) % count
                handler.postDelayed(this, INTERVAL_MILLIS)
            }
        }
    }

    init {
        pager.id = R.id.ad_banner_pager
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = ads?.size ?: 0

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(parent: ViewGroup, position: Int): Any {
                val adInfo = ads?.get(position)
                val imageView = ImageView(activity)
                imageView.id = R.id.ad_banner_image
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setOnClickListener { view -> bannerClickListener?.onBannerClick(view, adInfo) }
                parent.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                Glide.with(activity).load(adInfo?.image).into(imageView)
                return imageView
            }

            override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
                parent.removeView(`object` as View)
            }
        }
        // A banner built again replaces the earlier one in the container, whose pages stop moving
        // once it leaves the window.
        pager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                handler.removeCallbacks(autoPlay)
            }
        })
        container.removeAllViews()
        container.addView(pager, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setOnBannerClickListener(listener: BannerClickListener?) {
        bannerClickListener = listener
    }

    fun start() {
        handler.removeCallbacks(autoPlay)
        if ((ads?.size ?: 0) > 1) {
            handler.postDelayed(autoPlay, INTERVAL_MILLIS)
        }
    }

    fun destroy() {
        handler.removeCallbacks(autoPlay)
    }

    companion object {
        private const val INTERVAL_MILLIS = 3000L
    }
}
