/*
 * Base activity that registers itself with BaseApp on create and unregisters on destroy, builds
 * its presenter lazily through initPresenter and releases it on destroy, maps the toolbar home
 * button to back, and keeps at most one loading dialog in its field.
 */
package com.drabebex.yunprint.rodom.base

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import com.drabebex.yunprint.BaseApp
import com.drabebex.yunprint.utils.UIUtils

abstract class BaseKTActivity<T: IPresenter<*>> : AppCompatActivity(), IBKTView {

    protected var dialog: Dialog? = null

    protected val tag by lazy { this::class.simpleName }

    /**
     * Built on first access; onDestroy reads it, so initPresenter runs by then at the latest.
     */
    val mPresenter: T by lazy { initPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApp.getInstance().addActivity(this)
    }

    override fun onDestroy() {
        // Dismissed directly here, without the liveness checks that dismissLoading applies.
        dialog?.dismiss()
        super.onDestroy()
        BaseApp.getInstance().removeActivity(this)
        mPresenter.release()
    }

    abstract fun initPresenter(): T

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading(cancelable: Boolean) {
        // Clears any earlier dialog first so the field never holds two loading dialogs.
        dismissLoading()
        dialog = UIUtils.showLoading(this@BaseKTActivity, cancelable)
        dialog?.show()
    }

    override fun exit() {
        finish()
    }

    override fun dismissLoading() {
        val dialog = this.dialog
        if (dialog != null && dialog.isShowing) {
            // Activity.isDestroyed exists from API 17; below that, dismissal errors are caught and
            // printed instead.
            if (Build.VERSION.SDK_INT >= 17) {
                // Only dismiss while the owning activity is still alive
                val baseContext = (dialog.context as ContextWrapper).baseContext
                // The dialog's context is cast to ContextWrapper and unwrapped; a base context
                // that is not an Activity is dismissed without checks.
                if (baseContext is Activity) {
                    if (!baseContext.isFinishing && !baseContext.isDestroyed) {
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                }
            } else {
                try {
                    dialog.dismiss()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
