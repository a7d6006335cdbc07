/*
 * Success handler for the crop stream, run on the main thread: it takes the emitted bitmap, hides
 * the loading dialog and opens DocumentFilterActivity, forwarding the page mode and page count
 * extras unchanged.
 */
package com.drabebex.yunprint.ui.scandoc.documentcrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.drabebex.yunprint.ui.scandoc.documentfilter.DocumentFilterActivity;

import rx.functions.Action1;

final class CropResultAction implements Action1<Object> {

    private final DocumentCropPresenter presenter;

    private CropResultAction(DocumentCropPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Object> create(DocumentCropPresenter presenter) {
        return new CropResultAction(presenter);
    }

    @Override
    public void call(Object result) {
        Bitmap bitmap = (Bitmap) result;

        Log.i(DocumentCropPresenter.LOG_TAG, "file name: " + bitmap);

        // The bitmap itself is not put in the intent; the filter screen reads it from
        // ScanBitmapHolder, where CropOnSubscribe stored it.
        Intent intent = new Intent(presenter.context, DocumentFilterActivity.class);
        intent.putExtra("picture_token_amount_mode",
                        presenter.pictureTokenAmountMode);
        intent.putExtra("picture_token_count",
                        presenter.pictureCount);
        presenter.iView.hideLoading();
        presenter.context.startActivity(intent);
    }
}
