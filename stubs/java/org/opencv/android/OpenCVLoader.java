// Stand-in for OpenCV's Android loader (org.opencv.android.OpenCVLoader from the OpenCV Android SDK).
// The OpenCV Java API here comes from org.bytedeco:opencv-platform, which has no OpenCVLoader; its
// natives are loaded through JavaCPP's Loader instead.
package org.opencv.android;

import org.bytedeco.javacpp.Loader;

public class OpenCVLoader {

    /**
     * Loads the OpenCV natives behind org.opencv.* (bytedeco's opencv_java preset). A failed load
     * throws, as the natives are a required part of the build.
     */
    public static boolean initDebug() {
        Loader.load(org.bytedeco.opencv.opencv_java.class);
        return true;
    }
}
