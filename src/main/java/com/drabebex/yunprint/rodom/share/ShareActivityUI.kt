/*
 * Builds the share screen's layout in code with Anko: a linear layout holding a toolbar and a web
 * view, with both views kept in fields so the activity can reach them.
 */
package com.drabebex.yunprint.rodom.share

import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.webView

class ShareActivityUI : AnkoComponent<ShareActivity> {

    /**
     * These are set only inside createView, so reading them before that call throws.
     */
    internal lateinit var webView: WebView
    internal lateinit var toolbar: Toolbar

    override fun createView(ui: AnkoContext<ShareActivity>): View = with(ui){
        linearLayout {
            toolbar = toolbar{
            }

            webView = webView {
            }.lparams{
                height = matchParent
                width = matchParent
            }
        }
        view
    }

}
