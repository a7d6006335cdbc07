/*
 * Contract presenters use to show or hide loading and close the view.
 */
package com.drabebex.yunprint.rodom.base

interface IBKTView {
    fun showLoading(cancelable: Boolean = false)
    fun dismissLoading()
    fun exit()
}
