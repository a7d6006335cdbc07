// Stand-in for Anko 0.10.8 sdk25-coroutines (org.jetbrains.anko.sdk25.coroutines.onClick), which is
// not served. Anko ran the handler as a coroutine on the main thread; the app's handlers do not
// suspend, so here it is a plain click listener (also on the main thread).
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
