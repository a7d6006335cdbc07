/*
 * Shows a web page in a WebView and lets the page hand print and order data back to native
 * screens. onCreate inflates ShareActivityUI, makes its toolbar the action bar, configures the
 * WebView, registers a JavaScript bridge and then loads the URL from the intent extras. The
 * WebViewClient keeps links on the starting URL's host inside the WebView and sends other hosts to
 * an external viewer. It shows a loading indicator from page start until page finish. The bridge
 * methods parse JSON from the page with Gson and start ReceiveFileActivity or
 * PrintPictureSettingActivity.
 */
package com.drabebex.yunprint

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drabebex.yunprint.model.FileModel
import com.drabebex.yunprint.model.ShopMvpModel
import com.drabebex.yunprint.rodom.base.BaseKTActivity
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity
import com.drabebex.yunprint.utils.FileUtils
import com.logger.util.LogUtils
import com.google.gson.GsonBuilder
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast

class WebActivity : BaseKTActivity<WebPresenter>(), ShareVieW {

    companion object {

        /**
         * These are intent extra keys. The URL is read from INTENT_STRING_URL, the title is
         * optional, and NO_TIME and HIDE_BAR default to false.
         */
        val INTENT_STRING_URL = "INTENT_STRING_URL"
        val WEB_PAGE_TITLE = "web_page_title"
        val NO_TIME = "no_time"
        val HIDE_BAR = "HIDE_BAR"
    }

    override fun initPresenter(): WebPresenter
            = WebPresenter(this, this)

    private val mUI: ShareActivityUI by lazy { ShareActivityUI() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView must run before toolbar or webView is read, because those lateinit fields
        // are only assigned inside createView.
        mUI.setContentView(this)
        setSupportActionBar(mUI.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val webSetting = mUI.webView.settings
        webSetting.setSupportZoom(true)
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.javaScriptEnabled = true
        // LOAD_NO_CACHE, together with the time query added below, makes each opening fetch fresh
        // content.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE

        /*
        支持 js 传值过来
         */
        mUI.webView.addJavascriptInterface(JsShareInterface(), "dora")

        mUI.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val startHost = Uri.parse(intent.getStringExtra(INTENT_STRING_URL) ?: "").host
                if (url != null && Uri.parse(url).host != startHost) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        // When no activity can handle the URL, the failure is only logged and the
                        // WebView stays on its current page.
                        LogUtils.e(tag, "cannot open $url")
                    }
                    return true
                }
                // Same-host URLs are loaded in this WebView, and returning true skips the default
                // handling.
                view?.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                /*
                页面开始加载
                 */
                showLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                /*
                页面加载完成
                 */
                dismissLoading()

                // The bar is hidden only after a page finishes, so it is visible while the first
                // load runs.
                if (intent.getBooleanExtra(HIDE_BAR, false)) {
                    supportActionBar?.hide()
                }
            }
        }

        val intentStringUrl = intent.getStringExtra(INTENT_STRING_URL)
        val webPageTitle = intent.getStringExtra(WEB_PAGE_TITLE)
        if (intent.getBooleanExtra(NO_TIME, false)) {
            mUI.webView.loadUrl(intentStringUrl) // 加载页面
        } else {
            mUI.webView.loadUrl(intentStringUrl + "?time=" + System.currentTimeMillis()) // 加载页面
        }

        // The title is replaced only when the extra is non-empty; otherwise the action bar keeps
        // its default title.
        if (webPageTitle != null && !webPageTitle.isEmpty()) {
            supportActionBar?.title = webPageTitle
        }
    }


    /*
    支持 js 传值过来
     */
    inner class JsShareInterface {

        @JavascriptInterface
        fun print(printModel: String) {

            LogUtils.i(tag, printModel)

            val gson = GsonBuilder().create()
            // The page must pass a JSON array of WebPrintModel objects; malformed JSON makes Gson
            // throw inside this call.
            val webPrintModels = gson.fromJson<Array<WebPrintModel>>(printModel, Array<WebPrintModel>::class.java)

            val fileModelList = ArrayList<FileModel>()
            webPrintModels.forEach {
                LogUtils.i(tag, "web item: $it")

                // The local name is the md5 plus the original extension. Example: md5 abc and
                // report.pdf give abc.pdf, so identical content maps to the same file name.
                val file_name = "${it.md5}.${FileUtils.getFileExtension(it.file_name)}"
                val fileModel = FileModel(it.page_count,
                        it.md5, it.file_name, file_name,
                        it.download_url, it.data_url,
                        it.resolution.width, it.resolution.height)

                fileModelList.add(fileModel)
            }

            // An empty array shows a toast instead of opening ReceiveFileActivity.
            if (fileModelList.size == 0) {
                toast(R.string.at_least_one_item_select)
                return
            }

            val intent = Intent(this@WebActivity, ReceiveFileActivity::class.java)
            // The ArrayList goes in as a Serializable extra, so FileModel must be serializable for
            // the receiver to read it.
            intent.putExtra("FILE_MODEL_LIST", fileModelList)
            startActivity(intent)
        }

        @JavascriptInterface
        fun placeOrder(jsonString: String) {
            LogUtils.e("gxyWebPlaceOrder", jsonString)
            val gson = GsonBuilder().create()
            val shopMvpModel = gson.fromJson(jsonString, ShopMvpModel::class.java)

            val intent = Intent(this@WebActivity, PrintPictureSettingActivity::class.java)
            // The flag tells PrintPictureSettingActivity that the model came from the shop page;
            // the parsed ShopMvpModel travels as a second extra.
            intent.putExtra(PrintPictureSettingActivity.INTENT_IS_FROM_SHOP, true)
            intent.putExtra(PrintPictureSettingActivity.INTENT_SHOP_MODEL, shopMvpModel)
            startActivity(intent)
        }

        @JavascriptInterface
        fun exit() {
            // Lets the page close this screen and return to the screen that started it.
            finish()
        }

        @JavascriptInterface
        fun getVersion(): String {
            // Page scripts read this fixed string through dora.getVersion().
            return "4.0.2"
        }
    }

}
