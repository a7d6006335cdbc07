// Stand-in for Anko 0.10.8 appcompat-v7 (org.jetbrains.anko.appcompat.v7.toolbar / _Toolbar), which
// is not served: the support Toolbar in the view DSL.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

open class _Toolbar(ctx: Context) : Toolbar(ctx) {

    inline fun <T : View> T.lparams(
            width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            init: Toolbar.LayoutParams.() -> Unit
    ): T {
        val layoutParams = Toolbar.LayoutParams(width, height)
        layoutParams.init()
        this@lparams.layoutParams = layoutParams
        return this
    }

    inline fun <T : View> T.lparams(
            width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): T {
        val layoutParams = Toolbar.LayoutParams(width, height)
        this@lparams.layoutParams = layoutParams
        return this
    }
}

inline fun ViewManager.toolbar(): Toolbar = toolbar {}

/**
 * As in the other stub builders, this block's receiver has no DSL marker, so calls inside it may
 * resolve against outer builder receivers, which Anko 0.10.8 rejects.
 */
inline fun ViewManager.toolbar(init: _Toolbar.() -> Unit): Toolbar =
        ankoView({ ctx -> _Toolbar(ctx) }, theme = 0) { init() }
