/*
 * Runs the camera screen for scanning paper documents. It passes touches, button clicks and
 * lifecycle events to CapturePresenter, and gives the presenter its preview surface, rectangle
 * overlay and display through ICaptureView. The presenter is built in initPresenter, started in
 * onStart and stopped in onStop, and it calls back into the change* methods to update the flash,
 * token-mode and amount-mode controls. A swipe switches between single and multiple picture mode
 * or opens a content picker, and the picked image's Uri goes to the presenter. A new intent bumps
 * the shown picture count, and onDestroy calls reset().
 */
package com.drabebex.yunprint.rodom.scan.capture

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.MainThread
import android.view.Display
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BaseActivity
import com.drabebex.yunprint.rodom.scan.SourceManager
import com.drabebex.yunprint.rodom.scan.reset
import com.drabebex.yunprint.rodom.scan.view.PaperRectangle
import com.drabebex.yunprint.rodom.statistic.PageEvent
import com.drabebex.yunprint.rodom.statistic.sendPageEvent
import kotlinx.android.synthetic.main.activity_papar_capture.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.opencv.android.OpenCVLoader
import kotlin.math.abs

class CaptureActivity : BaseActivity<CapturePresenter>(), ICaptureView {
    /**
     * Swipe threshold in pixels, set to dip(12) in init. Until then it is zero, so any movement
     * would count as a swipe.
     */
    private var minDelta: Int = 0
    /**
     * Distance the mode container slides, set to dip(44) in init.
     */
    private var transParam: Int = 0
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private val REQUEST_PICTURE = 99
    /**
     * Touch-down position saved on ACTION_DOWN and compared on ACTION_UP.
     */
    private var downY: Float = 0f
    private var downX: Float = 0f
    /**
     * Both animators are built in init, so calling changePicAmountMode before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var singleModeAnimator: ObjectAnimator
    private lateinit var multipleModeAnimator: ObjectAnimator

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_UP -> {
                // Deltas are positive when the finger moved left or up. For example, down at
                // (300,800) and up at (290,700) gives deltaX=10 and deltaY=100, which is larger
                // than 10 and larger than minDelta, so the gallery opens.
                val deltaX = downX - event.x
                val deltaY = downY - event.y

                // swipe up opens the gallery, horizontal swipes switch the picture amount mode
                if (deltaY > abs(deltaX) && deltaY > minDelta) {
                    fromGallery()
                } else if (deltaX > 0 && deltaX > minDelta)
                    mPresenter.changePictureAmountMode(1)
                else if (deltaX < 0 && abs(deltaX) > minDelta)
                    mPresenter.changePictureAmountMode(0)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The single-mode button is hidden and made unclickable, and the complete button is shown.
        single_mode.visibility = View.INVISIBLE
        complete.visibility = View.VISIBLE
        single_mode.isClickable=false
        mPresenter.countUp()
        // The shown count is read from SourceManager.CURRENT_PICTURE_COUNT after countUp, not from
        // anything countUp returns.
        pic_token_count.text = "${SourceManager.CURRENT_PICTURE_COUNT}"
    }

    override fun onStart() {
        super.onStart()
        mPresenter.start()
    }

    override fun onStop() {
        super.onStop()
        mPresenter.stop()
        // Hides the cover that onActivityResult shows while a gallery picture is handed over.
        front_cover.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Paired with the call in onPause that passes false for the same page.
        sendPageEvent(this, PageEvent.DOCSCAN)
    }

    override fun onPause() {
        super.onPause()
        sendPageEvent(this, PageEvent.DOCSCAN, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold. data.data itself can still be null and is passed on
        // unchecked.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICTURE && data != null) {
            front_cover.visibility = View.VISIBLE
            mPresenter.onPictureFromGallery(data.data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
    }

    override fun provideContentViewId(): Int = R.layout.activity_papar_capture


    override fun initPresenter(savedInstance: Bundle?) {
        mPresenter = CapturePresenter(this, this)
        mPresenter.init()
    }

    /*
    *
    * This method initial the activity components
    * */
    override fun init() {

        // If OpenCV fails to load, the activity finishes and shows a message. Setup below still
        // runs because there is no return.
        if (!OpenCVLoader.initDebug()) {
            finish()
            showMessage(R.string.unknown_error)
        }
        transParam = dip(44)
        minDelta = dip(12)
        // Single mode slides the container from -transParam back to 0, and multiple mode slides it
        // from 0 to -transParam. Both take 250 ms.
        singleModeAnimator = ObjectAnimator.ofFloat(picture_amount_mode_container, "translationX", -transParam.toFloat(), 0F)
        singleModeAnimator.duration = 250
        multipleModeAnimator = ObjectAnimator.ofFloat(picture_amount_mode_container, "translationX", 0F, -transParam.toFloat())
        multipleModeAnimator.duration = 250

        camera_flash_state.setOnClickListener {
            mPresenter.changeFlashMode()
        }

        picture_token_mode.setOnClickListener {
            mPresenter.changePicTokenMode()
        }

        cancel.setOnClickListener {
            mPresenter.exit()
        }

        single_mode.setOnClickListener {
            mPresenter.changePictureAmountMode(0)
        }

        multiple_mode.setOnClickListener {
            mPresenter.changePictureAmountMode(1)
        }

        btn_token_picture.setOnClickListener {
            mPresenter.requestPicture()
        }

        complete.setOnClickListener {
            mPresenter.complete()
        }

    }

    /**
     * Invalidating the overlay view must happen on the main thread.
     */
    @MainThread
    override fun redrawBounds() {
        hud.invalidate()
    }

    override fun getHUD(): PaperRectangle = hud

    override fun getSurface(): SurfaceView = scan_preview

    override fun getDisplay(): Display = windowManager.defaultDisplay

    override fun resetTitleBar() {
        // do nothing
    }

    /**
     * 0 is auto, 1 is on and 2 is off. Any other value leaves the controls unchanged.
     */
    override fun changeFlashMode(flashMode: Int) {
        when (flashMode) {
            0 -> {
                camera_flash_state.textResource = R.string.camera_flash_auto
                camera_flash_state.textColor = resources.getColor(R.color.yellow_primary)
                camera_flash.setImageDrawable(resources.getDrawable(R.mipmap.btn_camera_flash))
            }
            1 -> {
                camera_flash_state.textResource = R.string.camera_flash_open
                camera_flash_state.textColor = resources.getColor(R.color.white)
                camera_flash.setImageDrawable(resources.getDrawable(R.mipmap.btn_camera_flash_on))
            }
            2 -> {
                camera_flash_state.textResource = R.string.camera_flash_off
                camera_flash_state.textColor = resources.getColor(R.color.white)
                camera_flash.setImageDrawable(resources.getDrawable(R.mipmap.btn_camera_flash_off))
            }
        }
    }

    /**
     * 0 is auto token and 1 is manual token. Other values are ignored.
     */
    override fun changePicTokenMode(picTokenMode: Int) {
        when (picTokenMode) {
            0 -> {
                picture_token_mode.textResource = R.string.camera_picture_auto_token
            }
            1 -> {
                picture_token_mode.textResource = R.string.camera_picture_manual_token
            }
        }
    }

    override fun changePicAmountMode(picAmountMode: Int) {
        when (picAmountMode) {
            0 -> {
                // While this animation runs, a repeated request returns early and leaves the
                // colours, the animation and the count visibility as they are.
                if (singleModeAnimator.isRunning)
                    return
                single_mode.textColor = resources.getColor(R.color.yellow_primary)
                multiple_mode.textColor = resources.getColor(R.color.camera_text_gary)
                singleModeAnimator.start()
                // The picture count is shown only in multiple mode.
                pic_token_count.visibility = View.GONE
            }
            1 -> {
                if (multipleModeAnimator.isRunning)
                    return
                multiple_mode.textColor = resources.getColor(R.color.yellow_primary)
                single_mode.textColor = resources.getColor(R.color.camera_text_gary)
                multipleModeAnimator.start()
                pic_token_count.visibility = View.VISIBLE
            }
        }
    }

    override fun hideDetectingDocumentHintView() {
        // The safe call tolerates the synthetic view lookup returning null.
        document_detecting_hint?.visibility = View.GONE
    }

    override fun showDetectingDocumentHintView() {
        document_detecting_hint?.visibility = View.VISIBLE
    }

    override fun updatePictureTokenCount(count: Int) {
        // The safe call tolerates the synthetic view lookup returning null.
        pic_token_count?.text = count.toString()
    }

    override fun exit() {
        finish()
    }


    /**
     * The positive button finishes the activity directly instead of going through mPresenter.exit,
     * and the negative button only closes the dialog.
     */
    override fun showExitOptionDialog() {
        alert {
            titleResource = R.string.exit_notify
            messageResource = R.string.extra_files_remains
            positiveButton(R.string.goon_exit) {
                it.dismiss()
                this@CaptureActivity.finish()
            }

            negativeButton(R.string.cancel) {
                it.dismiss()
            }
        }.show()
    }

    override fun provideTitle(): String {
        return ""
    }

    /**
     * Asks for any openable image content. The result arrives in onActivityResult under
     * REQUEST_PICTURE.
     */
    private fun fromGallery() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICTURE)
    }
}
