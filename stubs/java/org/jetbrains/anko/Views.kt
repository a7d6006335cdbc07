// Stand-in for Anko 0.10.8 (org.jetbrains.anko Sdk25 view DSL), which is not served: the builders
// the app's Kotlin UIs use. Each builds the view on the parent's context, runs the block on it and
// adds it to the parent (a layout, an AnkoContext, or for the layouts also an Activity, whose
// content view it then becomes).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.ViewManager
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView

// ---- layouts ----

inline fun ViewManager.verticalLayout(): LinearLayout = verticalLayout {}

/**
 * The init blocks in this stub carry no DSL marker annotation, unlike Anko 0.10.8. Inside a nested
 * block the compiler therefore still resolves calls against outer receivers, where Anko would
 * reject the implicit call.
 */
inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        ankoView({ ctx -> _LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL } }, theme = 0) { init() }

inline fun Context.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        ankoView({ ctx -> _LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL } }, theme = 0) { init() }

inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        ankoView({ ctx -> _LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL } }, theme = 0) { init() }

inline fun ViewManager.linearLayout(): LinearLayout = linearLayout {}

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        ankoView({ ctx -> _LinearLayout(ctx) }, theme = 0) { init() }

inline fun Context.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        ankoView({ ctx -> _LinearLayout(ctx) }, theme = 0) { init() }

inline fun Activity.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout =
        ankoView({ ctx -> _LinearLayout(ctx) }, theme = 0) { init() }

inline fun ViewManager.relativeLayout(): RelativeLayout = relativeLayout {}

inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
        ankoView({ ctx -> _RelativeLayout(ctx) }, theme = 0) { init() }

inline fun Context.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
        ankoView({ ctx -> _RelativeLayout(ctx) }, theme = 0) { init() }

inline fun Activity.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
        ankoView({ ctx -> _RelativeLayout(ctx) }, theme = 0) { init() }

inline fun ViewManager.frameLayout(): FrameLayout = frameLayout {}

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout =
        ankoView({ ctx -> _FrameLayout(ctx) }, theme = 0) { init() }

inline fun Context.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout =
        ankoView({ ctx -> _FrameLayout(ctx) }, theme = 0) { init() }

inline fun Activity.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout =
        ankoView({ ctx -> _FrameLayout(ctx) }, theme = 0) { init() }

inline fun ViewManager.scrollView(): ScrollView = scrollView {}

inline fun ViewManager.scrollView(init: _ScrollView.() -> Unit): ScrollView =
        ankoView({ ctx -> _ScrollView(ctx) }, theme = 0) { init() }

inline fun Context.scrollView(init: _ScrollView.() -> Unit): ScrollView =
        ankoView({ ctx -> _ScrollView(ctx) }, theme = 0) { init() }

inline fun Activity.scrollView(init: _ScrollView.() -> Unit): ScrollView =
        ankoView({ ctx -> _ScrollView(ctx) }, theme = 0) { init() }

// ---- widgets ----

inline fun ViewManager.textView(): TextView = textView {}

inline fun ViewManager.textView(init: TextView.() -> Unit): TextView =
        ankoView({ ctx -> TextView(ctx) }, theme = 0) { init() }

inline fun ViewManager.textView(text: CharSequence?): TextView =
        ankoView({ ctx -> TextView(ctx) }, theme = 0) { setText(text) }

inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit): TextView =
        ankoView({ ctx -> TextView(ctx) }, theme = 0) {
            init()
            setText(text)
        }

inline fun ViewManager.textView(text: Int): TextView =
        ankoView({ ctx -> TextView(ctx) }, theme = 0) { setText(text) }

inline fun ViewManager.textView(text: Int, init: TextView.() -> Unit): TextView =
        ankoView({ ctx -> TextView(ctx) }, theme = 0) {
            init()
            setText(text)
        }

inline fun ViewManager.imageView(): ImageView = imageView {}

inline fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView =
        ankoView({ ctx -> ImageView(ctx) }, theme = 0) { init() }

inline fun ViewManager.imageView(imageResource: Int): ImageView =
        ankoView({ ctx -> ImageView(ctx) }, theme = 0) { setImageResource(imageResource) }

inline fun ViewManager.button(): Button = button {}

inline fun ViewManager.button(init: Button.() -> Unit): Button =
        ankoView({ ctx -> Button(ctx) }, theme = 0) { init() }

inline fun ViewManager.button(text: CharSequence?): Button =
        ankoView({ ctx -> Button(ctx) }, theme = 0) { setText(text) }

inline fun ViewManager.button(text: Int): Button =
        ankoView({ ctx -> Button(ctx) }, theme = 0) { setText(text) }

inline fun ViewManager.editText(): EditText = editText {}

inline fun ViewManager.editText(init: EditText.() -> Unit): EditText =
        ankoView({ ctx -> EditText(ctx) }, theme = 0) { init() }

inline fun ViewManager.webView(): WebView = webView {}

inline fun ViewManager.webView(init: WebView.() -> Unit): WebView =
        ankoView({ ctx -> WebView(ctx) }, theme = 0) { init() }
