/*
 * Carries an image Mat, its corner points and a size. setImage returns this so calls can be
 * chained, and releaseImage frees the Mat's native memory when one is set, without clearing the
 * field.
 */
package com.drabebex.yunprint.ui.scandoc.model;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;

public class DetectionResult {
    public Mat image;
    public Point[] corners;
    public Size size;

    public Mat getImage() {
        return image;
    }

    public DetectionResult setImage(Mat image) {
        this.image = image;
        return this;
    }

    public void releaseImage() {
        if (image != null) {
            image.release();
        }
    }
}
