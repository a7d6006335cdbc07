/*
 * Calls the crop presenter makes on its screen: show corners and image, expose the crop overlay,
 * close, and show or hide the loading dialog.
 */
package com.drabebex.yunprint.ui.scandoc.documentcrop;

import android.graphics.Bitmap;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;

import org.opencv.core.Point;
import org.opencv.core.Size;

interface DocumentCropView extends IBaseView {

    void showCropPoints(Point[] hudPoints, Size imageSize);

    void showDocument(Bitmap bitmap);

    HUDCanvasView getHud();

    void close();

    void showLoading();

    void hideLoading();
}
