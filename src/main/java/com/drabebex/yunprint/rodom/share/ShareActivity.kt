/*
 * Loads the invite link from the server on create, keeps it in shareLink and shows its page in the
 * web view. The share menu item and every shareTo method do nothing until shareLink is set, so a
 * failed or slow request only disables sharing. The link request is unsubscribed on destroy.
 */
package com.drabebex.yunprint.rodom.share

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drabebex.yunprint.R
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.model.ShareLinkModel
import com.drabebex.yunprint.rodom.base.BaseKTActivity
import com.drabebex.yunprint.utils.HttpUtils
import com.drabebex.yunprint.utils.SharePopupUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Invite friends: shows the user's invite page (the share link from the server) in a web view,
 * and shares that link to WeChat, Moments, QQ, QZone or Weibo (the toolbar's share item opens the
 * share panel of SharePopupUtil, which calls the shareTo methods). Opened from home and the
 * launcher shortcut.
 */
class ShareActivity : BaseKTActivity<SharePresenter>(), ShareVieW {

    /**
     * Built on first use in onCreate.
     */
    private val mUI by lazy { ShareActivityUI() }

    /**
     * The invite link, once the server has sent it.
     */
    private var shareLink: String? = null

    /**
     * Kept so onDestroy can cancel a request still running.
     */
    private var linkSubscription: Subscription? = null

    override fun initPresenter(): SharePresenter = SharePresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUI.setContentView(this)
        setSupportActionBar(mUI.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.app_shortcut_share_dora)

        val webSetting = mUI.webView.settings
        // JavaScript on, and the page laid out at its own viewport width then zoomed out to fit
        // the screen.
        webSetting.javaScriptEnabled = true
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        // The cache is never used, so the page is fetched again each time.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        mUI.webView.webViewClient = object : WebViewClient() {
            // Every link opens inside this web view; returning true stops the system from also
            // handling it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Shown at the start of each page load, including links followed inside the page,
                // and dismissed when that page finishes.
                showLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoading()
            }
        }

        // Called after the web view is set up, so a quick answer can load into it at once.
        loadShareLink()
    }

    private fun loadShareLink() {
        linkSubscription = ApiClient.getApiService().shareLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<ShareLinkModel>(false) {
                    override fun onSuccess(model: ShareLinkModel) {
                        // On any other code the message is toasted, or an empty toast when it is
                        // null, and shareLink stays null.
                        if (HttpUtils.isSuccess(model.code)) {
                            shareLink = model.data.link
                            // shareLink is set before loading, so the share item works even while
                            // the page still loads.
                            mUI.webView.loadUrl(model.data.link)
                        } else {
                            toast(model.message ?: "")
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A late answer would otherwise load a url into a destroyed web view.
        linkSubscription?.unsubscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Before the link arrives the tap is consumed and nothing opens.
        if (item.itemId == R.id.share) {
            // the panel shows the invite link as the code to pass on
            shareLink?.let { SharePopupUtil().showSharePopup(android.R.id.content, this, it) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun shareToWeChat() = share(SHARE_MEDIA.WEIXIN)

    fun shareToWeCircle() = share(SHARE_MEDIA.WEIXIN_CIRCLE)

    fun shareToQQFriend() = share(SHARE_MEDIA.QQ)

    fun shareToQQZone() = share(SHARE_MEDIA.QZONE)

    fun shareToWeiBo() = share(SHARE_MEDIA.SINA)

    /**
     * Shares the invite link as a web card with the app's title and description. Nothing is
     * shared before the link has arrived.
     */
    private fun share(platform: SHARE_MEDIA) {
        // Nothing is sent when the link is still null.
        val link = shareLink ?: return
        val web = UMWeb(link)
        web.title = getString(R.string.share_title)
        web.description = getString(R.string.share_description)
        // The launcher icon is the card's thumbnail.
        web.setThumb(UMImage(this, R.mipmap.ic_launcher))
        ShareAction(this).withMedia(web)
                .setPlatform(platform)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {
                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        // Only success shows a toast; errors and cancels are just logged.
                        toast(R.string.share_success)
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Log.i(tag, "on share error: " + throwable.toString())
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Log.i(tag, "on share cancel")
                    }
                })
                .share()
    }
}
