/*
 * Builds the web screen's layout in code: a vertical stack with a toolbar above a WebView that
 * fills the rest of the space. Both views are kept in fields so the activity can use them after
 * setContentView.
 */
package com.drabebex.yunprint

import android.support.v7.widget.Toolbar
import android.webkit.WebView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.webView

class ShareActivityUI : AnkoComponent<WebActivity> {
    internal lateinit var toolbar: Toolbar
    internal lateinit var webView: WebView

    override fun createView(ui: AnkoContext<WebActivity>) = with(ui) {
        verticalLayout {
            toolbar = toolbar {
            }

            webView = webView {
            }.lparams(width = matchParent, height = matchParent)
        }
        view
    }
}
