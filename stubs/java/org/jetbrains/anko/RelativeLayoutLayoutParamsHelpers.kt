// Stand-in for Anko 0.10.8 (org.jetbrains.anko RelativeLayout.LayoutParams rule helpers), which is
// not served.
package org.jetbrains.anko

import android.view.View
import android.widget.RelativeLayout

fun RelativeLayout.LayoutParams.above(id: Int): Unit = addRule(RelativeLayout.ABOVE, id)
fun RelativeLayout.LayoutParams.below(id: Int): Unit = addRule(RelativeLayout.BELOW, id)
fun RelativeLayout.LayoutParams.leftOf(id: Int): Unit = addRule(RelativeLayout.LEFT_OF, id)
fun RelativeLayout.LayoutParams.rightOf(id: Int): Unit = addRule(RelativeLayout.RIGHT_OF, id)
fun RelativeLayout.LayoutParams.sameLeft(id: Int): Unit = addRule(RelativeLayout.ALIGN_LEFT, id)
fun RelativeLayout.LayoutParams.sameTop(id: Int): Unit = addRule(RelativeLayout.ALIGN_TOP, id)
fun RelativeLayout.LayoutParams.sameRight(id: Int): Unit = addRule(RelativeLayout.ALIGN_RIGHT, id)
fun RelativeLayout.LayoutParams.sameBottom(id: Int): Unit = addRule(RelativeLayout.ALIGN_BOTTOM, id)

/**
 * Only above, below, leftOf and rightOf accept a View in this stub. Anko also has View overloads
 * of the same* alignments, which read the id and throw when it is unset, as viewId does; here
 * those alignments take only an id.
 */
fun RelativeLayout.LayoutParams.above(view: View): Unit = above(viewId(view))
fun RelativeLayout.LayoutParams.below(view: View): Unit = below(viewId(view))
fun RelativeLayout.LayoutParams.leftOf(view: View): Unit = leftOf(viewId(view))
fun RelativeLayout.LayoutParams.rightOf(view: View): Unit = rightOf(viewId(view))

fun RelativeLayout.LayoutParams.alignParentTop(): Unit = addRule(RelativeLayout.ALIGN_PARENT_TOP)
fun RelativeLayout.LayoutParams.alignParentRight(): Unit = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.alignParentBottom(): Unit = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.alignParentLeft(): Unit = addRule(RelativeLayout.ALIGN_PARENT_LEFT)
fun RelativeLayout.LayoutParams.alignParentStart(): Unit = addRule(RelativeLayout.ALIGN_PARENT_START)
fun RelativeLayout.LayoutParams.alignParentEnd(): Unit = addRule(RelativeLayout.ALIGN_PARENT_END)
fun RelativeLayout.LayoutParams.centerHorizontally(): Unit = addRule(RelativeLayout.CENTER_HORIZONTAL)
fun RelativeLayout.LayoutParams.centerVertically(): Unit = addRule(RelativeLayout.CENTER_VERTICAL)
fun RelativeLayout.LayoutParams.centerInParent(): Unit = addRule(RelativeLayout.CENTER_IN_PARENT)

private fun viewId(view: View): Int {
    val id = view.id
    if (id == View.NO_ID) throw AnkoException("Id is not set for $view")
    return id
}
