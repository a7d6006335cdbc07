package com.drabebex.yunprint.rodom.scan

import com.drabebex.yunprint.rodom.scan.capture.Corners
import org.opencv.core.Mat

/**
 * Hands the scanned picture from the capture screen to the crop and filter screens.
 */
object SourceManager {
    /**
     * The current picture: as taken, then as cropped.
     */
    var PICTURE: Mat? = null
    /**
     * The paper corners found in the picture as taken, or null.
     */
    var CORNERS: Corners? = null
    /**
     * 0 one picture, 1 several pictures
     */
    var PICTURE_AMOUNT_MODE = 0
    /**
     * Index of the picture being scanned, from 0.
     */
    var CURRENT_PICTURE_COUNT = 0
}

/**
 * Forgets the scan in progress, when the capture screen closes.
 */
fun reset() {
    SourceManager.PICTURE?.release()
    SourceManager.PICTURE = null
    SourceManager.CORNERS = null
    SourceManager.PICTURE_AMOUNT_MODE = 0
    SourceManager.CURRENT_PICTURE_COUNT = 0
}
