// Stand-in for iText 5 (com.itextpdf.text.Image; iText is AGPL and not used): the members the app
// calls, handing on to OpenPDF's com.lowagie.text.Image (served), which reads the picture file.
package com.itextpdf.text;

import java.io.IOException;

public class Image {

    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /** Reads a JPEG, PNG, GIF or BMP picture from a file path or URL. */
    public static Image getInstance(String filename) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(filename));
    }

    public float getScaledWidth() {
        return image.getScaledWidth();
    }

    public float getScaledHeight() {
        return image.getScaledHeight();
    }

    public void scalePercent(float percent) {
        image.scalePercent(percent);
    }

    public void setRotationDegrees(float deg) {
        image.setRotationDegrees(deg);
    }

    public void setAbsolutePosition(float absoluteX, float absoluteY) {
        image.setAbsolutePosition(absoluteX, absoluteY);
    }
}
