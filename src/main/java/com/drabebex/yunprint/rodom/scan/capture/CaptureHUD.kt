package com.drabebex.yunprint.rodom.scan.capture

import com.drabebex.yunprint.rodom.scan.view.PaperRectangle

/**
 * The presenter reads the scan screen's HUD as `iView.HUD`; Kotlin gives no property of an upper
 * case name to the Java getter getHUD(), so this one hands it on.
 */
val ICaptureView.HUD: PaperRectangle
    get() = getHUD()
