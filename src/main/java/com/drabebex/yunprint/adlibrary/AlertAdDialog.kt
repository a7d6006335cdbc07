/*
 * Builds the dialog in code on each show call: a FrameLayout holding the ad image, sized to a
 * share of the screen width, and a close icon in the top end corner. The style decides the dim
 * amount and whether back or an outside tap cancels. The click lambdas read the listener fields at
 * tap time, so listeners may be set before or after show. dismiss closes the dialog from the
 * latest show, if there is one.
 */
package com.drabebex.yunprint.adlibrary

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.drabebex.yunprint.R
import com.drabebex.yunprint.adlibrary.bean.AdInfo

/**
 * A popup ad: the ad image with a close button in its top corner. A tap on the image goes to the
 * ad click listener (which decides when to dismiss); the close button calls the close listener and
 * dismisses the dialog.
 */
class AlertAdDialog(private val activity: Activity, private val adInfo: AdInfo?) {

    interface AlertAdClickListener {
        fun onAdClick(view: View, adInfo: AdInfo?)
    }

    private var closeClickListener: View.OnClickListener? = null
    private var adClickListener: AlertAdClickListener? = null
    private var dialog: Dialog? = null

    fun setOnCloseClickListener(listener: View.OnClickListener?) {
        closeClickListener = listener
    }

    fun setOnAdClickListener(listener: AlertAdClickListener?) {
        adClickListener = listener
    }

    fun show(style: AdDialogStyles) {
        val adDialog = Dialog(activity)
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val root = FrameLayout(activity)
        val imageView = ImageView(activity)
        imageView.id = R.id.ad_dialog_image
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setOnClickListener { view -> adClickListener?.onAdClick(view, adInfo) }
        // Width is a fraction of the screen width in pixels, truncated: 1080 px at 0.8 gives 864.
        // Height follows the image through adjustViewBounds and WRAP_CONTENT.
        val width = (activity.resources.displayMetrics.widthPixels * style.widthRatio).toInt()
        root.addView(imageView, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))

        val closeView = ImageView(activity)
        closeView.id = R.id.ad_dialog_close
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        closeView.setOnClickListener { view ->
            closeClickListener?.onClick(view)
            adDialog.dismiss()
        }
        root.addView(closeView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))

        adDialog.setContentView(root)
        adDialog.setCancelable(style.cancelable)
        adDialog.setCanceledOnTouchOutside(style.cancelable)
        // A transparent window background means only the image and the close icon appear over the
        // dimmed screen.
        adDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        adDialog.window?.setDimAmount(style.dimAmount)

        Glide.with(activity).load(adInfo?.image).into(imageView)
        // Kept so dismiss() can reach it. A second show replaces this reference and does not close
        // the earlier dialog.
        dialog = adDialog
        adDialog.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
