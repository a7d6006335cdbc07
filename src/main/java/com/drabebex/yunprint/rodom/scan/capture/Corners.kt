package com.drabebex.yunprint.rodom.scan.capture

import org.opencv.core.Point
import org.opencv.core.Size

/**
 * The four corners of a paper found in a picture, in the picture's own pixels, ordered top-left,
 * top-right, bottom-right, bottom-left; size is the size of that picture.
 */
data class Corners(val corners: List<Point>, val size: Size)
