// Stand-in for OpenCV's Android Bitmap helpers (org.opencv.android.Utils from the OpenCV Android SDK).
// bytedeco's jar has this class, but its natives (nBitmapToMat2, nMatToBitmap2) are built for Android
// only; this one copies the pixels in Java as they do: a Bitmap becomes an RGBA Mat (CV_8UC4), and a
// Mat of 1 (grey), 3 (RGB) or 4 (RGBA) 8-bit channels is written into a Bitmap of its size.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** getPixels gives unpremultiplied colours, so unPremultiplyAlpha needs nothing more. */
    public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] argb = new int[w * h];
        bmp.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0; i < argb.length; i++) {
            rgba[4 * i] = (byte) (argb[i] >> 16);
            rgba[4 * i + 1] = (byte) (argb[i] >> 8);
            rgba[4 * i + 2] = (byte) argb[i];
            rgba[4 * i + 3] = (byte) (argb[i] >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        bitmapToMat(bmp, mat, false);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (w != bmp.getWidth() || h != bmp.getHeight() || mat.depth() != CvType.CV_8U || ch == 2 || ch > 4) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit the bitmap");
        }
        byte[] data = new byte[w * h * ch];
        mat.get(0, 0, data);
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int r = data[ch * i] & 0xff;
            int g = ch == 1 ? r : data[ch * i + 1] & 0xff;
            int b = ch == 1 ? r : data[ch * i + 2] & 0xff;
            int a = ch == 4 ? data[ch * i + 3] & 0xff : 0xff;
            argb[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bmp.setPixels(argb, 0, w, 0, 0, w, h);
    }
}
