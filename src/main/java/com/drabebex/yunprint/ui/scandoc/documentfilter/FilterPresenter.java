/*
 * Drives the filter step: loadIntent takes the processed bitmap that the crop step stored in
 * ScanBitmapHolder, rotates it 90 degrees, derives a gray and a stronger copy, and shows all
 * three. The show methods swap the main image and record the choice in filterMode, which
 * saveCurrentImage reads to decide which copy to write. exportPdf and the next-page path both save
 * first, and release recycles the three copies.
 */
package com.drabebex.yunprint.ui.scandoc.documentfilter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.ui.scandoc.ScanBitmapHolder;
import com.drabebex.yunprint.ui.scandoc.ScanDocConstants;
import com.drabebex.yunprint.ui.scandoc.documentcapture.ScanDocActivity;
import com.drabebex.yunprint.utils.ImageUtil;

import java.io.File;

class FilterPresenter extends BasePresenter<FilterView> {

    private Bitmap originalBitmap;
    private Bitmap grayBitmap;
    private Bitmap strongBitmap;
    private int pictureCount;
    /**
     * Only the three show methods set this, each to 0, 1 or 2, so the switch in saveCurrentImage
     * always finds a bitmap.
     */
    private int filterMode = 0;//0 =original, 1=gray, 2=stronger.

    FilterPresenter(Context context, FilterView view) {
        super(context, view);
    }

    @Override
    public void release() {
        if (grayBitmap != null) {
            grayBitmap.recycle();
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
        if (strongBitmap != null) {
            strongBitmap.recycle();
        }
    }

    public void loadIntent(Intent intent) {
        Log.i(TAG, "init");

        int pictureTokenAmountMode =
                intent.getIntExtra("picture_token_amount_mode", ScanDocConstants.MODE_SINGLE);
        // MODE_SINGLE, also the default when the extra is absent, hides the next-page button, so only
        // export is offered.
        if (pictureTokenAmountMode == ScanDocConstants.MODE_SINGLE) {
            iView.hideNextButton();
        }

        // Defaults to 0 when absent; it sets the saved file name and how many paths exportPdf
        // collects.
        pictureCount = intent.getIntExtra("picture_token_count", 0);

        originalBitmap = ImageUtil.rotateBitmapByDegree(
                ScanBitmapHolder.getInstance().getProcessedBitmap(), 90);

        // Both filtered copies come from the rotated bitmap, so all three share its orientation.
        grayBitmap = ImageUtil.grayFilter(originalBitmap);
        strongBitmap = ImageUtil.stronger(originalBitmap);

        iView.showDocument(originalBitmap);
        iView.showOriginThumbnail(originalBitmap);
        iView.showGrayThumbnail(grayBitmap);
        iView.showStrongThumbnail(strongBitmap);

        Log.i(TAG, "init finish");
    }

    /**
     * Show the gray filter to the imageView.
     */
    void showGrayFilter() {
        filterMode = 1;
        iView.showDocument(grayBitmap);
    }

    /**
     * Show the stronger filter to the imageView.
     */
    void showStrongFilter() {
        filterMode = 2;
        iView.showDocument(strongBitmap);
    }

    /**
     * Show the originalBitmap picture to the imageView-> no filter.
     */
    void showOriginalFilter() {
        filterMode = 0;
        iView.showDocument(originalBitmap);
    }

    void exportPdf() {
        if (!saveCurrentImage()) {
            iView.showMessage(context.getString(R.string.fail_to_save_image));
            return;
        }

        // One path per index from 0 through pictureCount: a count of 2 gives three paths, for
        // indices 0, 1 and 2.
        String[] originalImageArray = new String[pictureCount + 1];
        for (int i = 0; i < pictureCount + 1; i++) {
            originalImageArray[i] = ImageUtil.getDocPath(i);
        }

        String path = ImageUtil.transformationToPDF(originalImageArray, "扫描文档-");
        // A null path is the only failure signal from the conversion, and it reuses the
        // save-failure message.
        if (path == null) {
            iView.showMessage(context.getString(R.string.fail_to_save_image));
            return;
        }

        // Any exception from building the FileModel, starting the receive screen or calling
        // finishActivityExcept shows the PDF failure message instead.
        try {
            FileModel fileModel = new FileModel(new File(path));
            Intent intent = new Intent(context, ReceiveFileActivity.class);
            intent.putExtra("FILE_MODEL", fileModel);
            context.startActivity(intent);
            BaseApp.getInstance().finishActivityExcept(HomeActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
            iView.showMessage(R.string.failed_transform_to_pdf);
        }

    }

    /**
     * we save the filtered document.
     */
    boolean saveCurrentImage() {
        Bitmap bitmap = null;
        switch (filterMode) {
            case 0:
                bitmap = originalBitmap;
                break;
            case 1:
                bitmap = grayBitmap;
                break;
            case 2:
                bitmap = strongBitmap;
                break;
        }
        // A non-null return counts as success; the name carries pictureCount, so a count of 2
        // writes filter_document2.
        boolean isSuccess = ImageUtil.saveBitmapToFile(bitmap,
                "filter_document" + pictureCount, 70) != null;
        return isSuccess;
    }

    void returnToScan() {
        Intent intent = new Intent(context, ScanDocActivity.class);
        // CLEAR_TOP finishes any activities above an existing ScanDocActivity in the task instead
        // of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
