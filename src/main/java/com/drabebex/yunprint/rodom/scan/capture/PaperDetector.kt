package com.drabebex.yunprint.rodom.scan.capture

import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Pictures are searched at this height.
 */
private const val DETECT_HEIGHT = 500.0

/**
 * The paper must cover at least this part of the picture.
 */
private const val MIN_AREA_RATIO = 0.2

/**
 * Finds the largest four-sided outline in the picture (RGBA, BGRA, BGR or gray); the picture
 * itself is left unchanged. Returns null when there is none.
 */
fun processPicture(picture: Mat): Corners? {
    val ratio = picture.size().height / DETECT_HEIGHT
    if (ratio <= 0) return null
    val detectSize = Size(picture.size().width / ratio, DETECT_HEIGHT)
    val resized = Mat()
    Imgproc.resize(picture, resized, detectSize)

    val gray = Mat()
    when (resized.channels()) {
        4 -> Imgproc.cvtColor(resized, gray, Imgproc.COLOR_RGBA2GRAY)
        3 -> Imgproc.cvtColor(resized, gray, Imgproc.COLOR_BGR2GRAY)
        else -> resized.copyTo(gray)
    }
    resized.release()
    Imgproc.GaussianBlur(gray, gray, Size(5.0, 5.0), 0.0)
    val edges = Mat()
    Imgproc.Canny(gray, edges, 75.0, 200.0)
    gray.release()

    val contours = ArrayList<MatOfPoint>()
    val hierarchy = Mat()
    Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
    edges.release()
    hierarchy.release()
    contours.sortByDescending { Imgproc.contourArea(it) }

    val minArea = detectSize.area() * MIN_AREA_RATIO
    var found: Array<Point>? = null
    for (contour in contours) {
        if (Imgproc.contourArea(contour) < minArea) break
        val c2f = MatOfPoint2f(*contour.toArray())
        val approx = MatOfPoint2f()
        Imgproc.approxPolyDP(c2f, approx, 0.02 * Imgproc.arcLength(c2f, true), true)
        val points = approx.toArray()
        c2f.release()
        approx.release()
        if (points.size == 4) {
            found = points
            break
        }
    }
    contours.forEach { it.release() }
    val quad = found ?: return null
    return Corners(sortPoints(quad).map { Point(it.x * ratio, it.y * ratio) }, picture.size())
}

/**
 * Orders the points top-left, top-right, bottom-right, bottom-left: x+y is smallest at the
 * top-left and largest at the bottom-right, y-x smallest at the top-right and largest at the
 * bottom-left.
 */
fun sortPoints(points: Array<Point>): List<Point> {
    val tl = points.minByOrNull { it.x + it.y }!!
    val br = points.maxByOrNull { it.x + it.y }!!
    val tr = points.minByOrNull { it.y - it.x }!!
    val bl = points.maxByOrNull { it.y - it.x }!!
    return listOf(tl, tr, br, bl)
}
