/*
 * Screen where the user adjusts the crop corners of a scanned page: it holds an image view, a crop
 * overlay and two buttons, hands the launching intent to DocumentCropPresenter, and renders what
 * the presenter pushes back through DocumentCropView. Tapping next step starts the crop, with a
 * loading dialog shown until the result opens the filter screen or the crop fails. Retake simply
 * finishes this screen.
 */
package com.drabebex.yunprint.ui.scandoc.documentcrop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;
import com.drabebex.yunprint.utils.UIUtils;

import org.opencv.core.Point;
import org.opencv.core.Size;

/**
 * The activity where we apply crop modification to the scan document.
 */
public class DocumentCropActivity extends BaseActivity<DocumentCropPresenter> implements DocumentCropView {

    private static final String LOG_TAG = "DocumentCropActivity";

    Dialog loadingDialog;

    @BindView(R.id.document)
    ImageView document;

    @BindView(R.id.next_step)
    TextView nextStep;

    @BindView(R.id.retake)
    TextView retake;

    @BindView(R.id.hud)
    HUDCanvasView hud;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_document_crop;
    }
    @Override
    protected void resetTitleBar() {

    }

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    public void init() {
        Log.i(LOG_TAG, "init");
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // loadIntent immediately calls getHud, showCropPoints and showDocument on this activity,
        // so the bound views must already exist when this runs.
        mPresenter = new DocumentCropPresenter(this, this);
        Intent intent = getIntent();
        mPresenter.loadIntent(intent);
    }

    @OnClick({R.id.document, R.id.next_step, R.id.retake, R.id.hud})
    public void onClick(View view) {
        // The document and hud views are also wired to this handler but match no case, so their
        // clicks do nothing.
        switch (view.getId()){
            case R.id.next_step:
                mPresenter.cropImage();
                break;
            case R.id.retake:
                finish();
                break;
        }
    }

    @Override
    public void showCropPoints(Point[] hudPoints, Size imageSize) {
        hud.updateCrop(hudPoints, imageSize, false);
        // invalidate makes the overlay redraw with the new corners.
        hud.invalidate();
    }

    @Override
    public void showDocument(Bitmap bitmap) {
        document.setImageBitmap(bitmap);
    }

    @Override
    public HUDCanvasView getHud() {
        return hud;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards, so repeated calls show the
        // same instance.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = UIUtils.showLoading(mActivity);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Null until showLoading first runs, so hiding before that is a no-op.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
