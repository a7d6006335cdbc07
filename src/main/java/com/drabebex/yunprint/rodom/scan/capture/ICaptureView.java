package com.drabebex.yunprint.rodom.scan.capture;

import android.view.Display;
import android.view.SurfaceView;

import com.drabebex.yunprint.base.IBaseView;

/**
 * What CapturePresenter needs from the scan screen: the camera surface, the display, the HUD that
 * draws the found paper, and the mode and hint views.
 */
public interface ICaptureView extends IBaseView, CaptureHUD {

    void redrawBounds();

    SurfaceView getSurface();

    Display getDisplay();

    /**
     * 0 auto, 1 torch, 2 off
     */
    void changeFlashMode(int flashMode);

    /**
     * 0 automatic capture, 1 manual
     */
    void changePicTokenMode(int picTokenMode);

    /**
     * 0 single picture, 1 several pictures
     */
    void changePicAmountMode(int picAmountMode);

    void hideDetectingDocumentHintView();

    void showDetectingDocumentHintView();

    void updatePictureTokenCount(int count);

    void exit();

    void showExitOptionDialog();
}
