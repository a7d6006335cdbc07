package com.drabebex.yunprint.rodom.scan.capture

import com.drabebex.yunprint.rodom.scan.view.PaperRectangle

/**
 * The presenter reads the scan screen's HUD as `iView.HUD`; Kotlin gives no property of an upper
 * case name to the Java getter getHUD(), so this one hands it on.
 */
val ICaptureView.HUD: PaperRectangle
    get() = getHUD()

/**
 * getHUD() of ICaptureView, declared in Kotlin: a Java getter would give CaptureActivity a member
 * property `hud` that hides its layout's view `hud` (kotlinx.android.synthetic).
 */
interface CaptureHUD {
    fun getHUD(): PaperRectangle
}
