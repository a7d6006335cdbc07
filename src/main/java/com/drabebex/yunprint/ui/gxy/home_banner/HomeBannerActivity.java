/*
 * Displays a web page in a WebView: init turns on JavaScript, keeps link navigation inside the
 * view and loads the url extra, while provideTitle reads the title extra. Back walks the WebView's
 * history before it closes the screen.
 */
package com.drabebex.yunprint.ui.gxy.home_banner;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.base.BasePresenter;

/**
 * Shows the page of a home banner: the "url" extra, under the "title" extra.
 */
public class HomeBannerActivity extends BaseActivity<BasePresenter> {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    WebView webView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_banner;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    public String provideTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        // links open inside this page
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url extra nothing is loaded and the view stays empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the visited pages first, and leaves the screen only from the first
        // one.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
