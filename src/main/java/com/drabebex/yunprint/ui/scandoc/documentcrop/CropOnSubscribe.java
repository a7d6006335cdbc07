/*
 * Performs the crop off the main thread: it reads the four corners from the crop overlay, warps
 * that region of the presenter's original bitmap into a flat image with OpenCV, stores the result
 * in ScanBitmapHolder for the filter screen and emits it once.
 */
package com.drabebex.yunprint.ui.scandoc.documentcrop;

import android.graphics.Bitmap;

import com.drabebex.yunprint.ui.scandoc.ScanBitmapHolder;
import com.drabebex.yunprint.utils.ImageUtil;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Point;

import rx.Observable;
import rx.Subscriber;

final class CropOnSubscribe implements Observable.OnSubscribe<Bitmap> {

    private final DocumentCropPresenter presenter;

    private CropOnSubscribe(DocumentCropPresenter presenter){
        this.presenter = presenter;
    }

    public static Observable.OnSubscribe<Bitmap> create(DocumentCropPresenter presenter) {
        return new CropOnSubscribe(presenter);
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        Mat img = new Mat();
        Point[] crop = presenter.iView.getHud().getCropCoordinate();

        Utils.bitmapToMat(presenter.bitmap, img, true);
        Mat transformed = ImageUtil.fourPointTransform(img, crop, presenter.size.height);
        // RGB_565 keeps no alpha and uses two bytes per pixel, so a 1000 by 1400 result takes
        // about 2.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(transformed.width(), transformed.height(), Bitmap.Config.RGB_565);
        Utils.matToBitmap(transformed, bitmap);

        ScanBitmapHolder.getInstance().setProcessedBitmap(bitmap);
        subscriber.onNext(bitmap);
        // The bitmap owns its pixels after matToBitmap, so the native Mats can be freed after
        // emitting.
        img.release();
        transformed.release();
    }
}
