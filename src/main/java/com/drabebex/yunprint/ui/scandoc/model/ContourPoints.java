/*
 * Pairs an OpenCV contour with its corner points in public fields; the constructor stores both
 * references as given.
 */
package com.drabebex.yunprint.ui.scandoc.model;

import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;

public class ContourPoints {
    public MatOfPoint contour;
    public Point[] corners;

    public ContourPoints (MatOfPoint contour, Point[] corners) {
        this.contour = contour;
        this.corners = corners;
    }
}
