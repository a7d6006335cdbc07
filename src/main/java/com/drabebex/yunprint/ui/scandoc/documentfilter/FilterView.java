/*
 * Calls FilterPresenter makes on its screen: show the main image and the three thumbnails, hide
 * the next button, close, and toggle the loading dialog.
 */
package com.drabebex.yunprint.ui.scandoc.documentfilter;

import android.graphics.Bitmap;

import com.drabebex.yunprint.base.IBaseView;

interface FilterView extends IBaseView {

    void showDocument(Bitmap bitmap);

    void showOriginThumbnail(Bitmap bitmap);

    void showGrayThumbnail(Bitmap bitmap);

    void showStrongThumbnail(Bitmap bitmap);

    void hideNextButton();

    void close();

    void showLoading();

    void hideLoading();
}
