/*
 * Holds a frame Mat with an enabled flag that can change and a readOnly flag fixed at
 * construction; the Mat itself can be swapped through setMat.
 */
package com.drabebex.yunprint.ui.scandoc.model;

import org.opencv.core.Mat;

public class DetectionFrame {
    private Mat mat;
    private boolean enabled;
    private final boolean readOnly;

    public DetectionFrame(Mat mat, boolean enabled, boolean readOnly) {
        this.mat = mat;
        this.enabled = enabled;
        this.readOnly = readOnly;
    }

    public Mat getMat() {
        return mat;
    }

    public void setMat(Mat mat) {
        this.mat = mat;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setEnabled(boolean yes) {
        enabled = yes;
    }
}
