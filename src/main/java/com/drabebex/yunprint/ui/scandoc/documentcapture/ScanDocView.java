/*
 * Contract for the document-scan screen: it exposes the HUD canvas, the preview surface, the
 * display and the zoom ratio, and receives mode, flash, picture-count and camera-reset updates.
 */
package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.view.Display;
import android.view.SurfaceView;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;

public interface ScanDocView extends IBaseView {

    /**
     * Hands out the raw HUD and preview views so callers can draw on and render into them
     * directly.
     */
    HUDCanvasView getHud();

    SurfaceView getScanPreview();

    Display getDisplay();

    float getZoomRatio();

    void showMultipleMode();

    void showSingleMode();

    void showSlipUpHint();

    void showDetectingHint();

    void showTokenMode(int tokenMode);

    void setFlashMode(int flashMode);

    void showAmountMode(int amountMode);

    void setPictureCountText(int pictureTokenCount);

    void resetCamera();

    @Override
    void showLoading();

    void showCompleteButton();

}
