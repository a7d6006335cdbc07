/*
 * Prepares and runs the crop step: loadIntent reads the page mode, page count, image size and
 * optional detected corners from the intent, takes the original photo from ScanBitmapHolder and
 * shows a 90 degree rotated copy with the corners on the overlay. cropImage then runs
 * CropOnSubscribe on the computation scheduler and hands its bitmap to CropResultAction on the
 * main thread; both classes read the package-visible fields directly.
 */
package com.drabebex.yunprint.ui.scandoc.documentcrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.ui.scandoc.ScanBitmapHolder;
import com.drabebex.yunprint.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.opencv.core.Point;
import org.opencv.core.Size;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DocumentCropPresenter extends BasePresenter<DocumentCropView> {

    /**
     * CropResultAction logs under this tag too.
     */
    static final String LOG_TAG = DocumentCropActivity.class.getSimpleName();

    private Bitmap croppedBitmap;
    /**
     * The unrotated original that CropOnSubscribe warps; croppedBitmap is only the rotated display
     * copy.
     */
    Bitmap bitmap;
    Size size;
    private ArrayList<Point> scanPoints;
    int pictureTokenAmountMode;
    int pictureCount;

    DocumentCropPresenter(Context context, DocumentCropView view) {
        super(context, view);
    }

    @Override
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
        }
    }

    public void loadIntent(Intent intent) {
        Log.i(LOG_TAG, "init crop page");

        pictureTokenAmountMode =
                intent.getIntExtra("picture_token_amount_mode", 0);
        pictureCount = intent.getIntExtra("picture_token_count", 0);

        bitmap = ScanBitmapHolder.getInstance().getOriginalBitmap();
        croppedBitmap = ImageUtil.rotateBitmapByDegree(bitmap,90);

        Log.i(LOG_TAG, "get display image");

        // Size(double[]) takes width from index 0 and height from index 1; a missing extra gives a
        // 0 by 0 size.
        size = new Size(intent.getDoubleArrayExtra("scan_size"));
        double[][] points = (double[][]) intent.getSerializableExtra("scan_point");
        // Each row of the serialized array becomes a Point from its first two values.
        scanPoints = points == null ? null : Arrays.stream(points).map(Point::new).collect(Collectors.toCollection(ArrayList::new));
        if (scanPoints != null) {
            iView.showCropPoints(scanPoints.toArray(new Point[scanPoints.size()]), size);
        } else {
            // Without detected corners the overlay starts at the full image bounds, clockwise from
            // top left: a 1080 by 1920 size gives (0,0), (1080,0), (1080,1920), (0,1920).
            iView.showCropPoints(new Point[]{
                    new Point(0, 0),
                    new Point(size.width, 0),
                    new Point(size.width, size.height),
                    new Point(0, size.height)}, size);
        }
        Log.i(LOG_TAG, "draw hd finish");

        iView.getHud().setCrop(true);
        iView.getHud().setAutoMode(false);
        iView.showDocument(croppedBitmap);

        Log.i(LOG_TAG, "crop init finish");
    }

    void cropImage() {
        // The dialog is shown before the work starts; the success handler and the error handler
        // each hide it.
        iView.showLoading();
        Observable.create(CropOnSubscribe.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(CropResultAction.create(this), throwable -> {
                    Log.e(LOG_TAG, "crop failed", throwable);
                    iView.hideLoading();
                });

    }
}
