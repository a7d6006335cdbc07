// Stand-in for Anko 0.10.8 (org.jetbrains.anko dimension helpers and layout-size constants), which
// is not served.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** dp to px, truncated. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()
/**
 * The library also has px2sp and AnkoContext or View forms of px2dip and dimen; only these Context
 * forms exist here.
 */
fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

inline fun AnkoContext<*>.dip(value: Int): Int = ctx.dip(value)
inline fun AnkoContext<*>.dip(value: Float): Int = ctx.dip(value)
inline fun AnkoContext<*>.sp(value: Int): Int = ctx.sp(value)
inline fun AnkoContext<*>.sp(value: Float): Int = ctx.sp(value)

inline fun View.dip(value: Int): Int = context.dip(value)
inline fun View.dip(value: Float): Int = context.dip(value)
inline fun View.sp(value: Int): Int = context.sp(value)
inline fun View.sp(value: Float): Int = context.sp(value)
