/*
 * Screen where the user picks one of three renderings of the cropped page, original, gray or
 * stronger, and then either exports or goes back for another page. Each thumbnail tap asks
 * FilterPresenter to show that rendering and highlights its label in yellow while the other two
 * turn white. The print button saves the current choice and exports a PDF; the next button saves
 * it and returns to the scan screen, staying here with a message if saving fails.
 */
package com.drabebex.yunprint.ui.scandoc.documentfilter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.utils.UIUtils;

/**
 * The activity where we apply filter and save the filtered document.
 */
public class DocumentFilterActivity extends BaseActivity<FilterPresenter> implements FilterView {

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    Dialog loadingDialog;

    @BindView(R.id.back_container)
    View back;

    @BindView(R.id.printing_container)
    View btnPrint;

    @BindView(R.id.origin_thumbnail)
    ImageView originThumbnail;

    @BindView(R.id.gray_thumbnail)
    ImageView grayThumbnail;

    @BindView(R.id.stronger_thumbnail)
    ImageView strongThumbnail;

    /**
     * Hidden by the presenter when the intent asks for a single page.
     */
    @BindView(R.id.next_pic)
    View next;

    @BindView(R.id.document)
    ImageView document;

    @BindView(R.id.origin_text)
    TextView originText;

    @BindView(R.id.gray_text)
    TextView grayText;

    @BindView(R.id.strong_text)
    TextView strongText;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_document_filter;
    }

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    public void init() {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // loadIntent immediately shows the bitmaps and may hide the next button, so the bound
        // views must already exist when this runs.
        mPresenter = new FilterPresenter(this, this);
        Intent intent = getIntent();
        mPresenter.loadIntent(intent);
    }

    @OnClick({R.id.back_container, R.id.origin_thumbnail_container, R.id.gray_thumbnail_container, R.id.stronger_thumbnail_container, R.id.printing_container, R.id.next_pic})
    public void onClick(View view) {

        // The three thumbnail choices arrive through their container ids, not through the image
        // views.
        switch (view.getId()) {
            case R.id.back_container:
                finish();
                break;
            case R.id.origin_thumbnail_container:
                mPresenter.showOriginalFilter();

                // Exactly one label is yellow after each choice, matching the filterMode the
                // presenter just set.
                strongText.setTextColor(getResources().getColor(R.color.white));
                originText.setTextColor(getResources().getColor(R.color.yellow_primary));
                grayText.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.gray_thumbnail_container:
                mPresenter.showGrayFilter();

                grayText.setTextColor(getResources().getColor(R.color.yellow_primary));
                strongText.setTextColor(getResources().getColor(R.color.white));
                originText.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.stronger_thumbnail_container:
                mPresenter.showStrongFilter();

                strongText.setTextColor(getResources().getColor(R.color.yellow_primary));
                originText.setTextColor(getResources().getColor(R.color.white));
                grayText.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.printing_container:
                // exportPdf saves the current page itself before building the PDF.
                mPresenter.exportPdf();
                break;
            case R.id.next_pic:
                // A failed save stops here, so returnToScan only runs after the current page was
                // written.
                if (!mPresenter.saveCurrentImage()) {
                    showMessage(getString(R.string.fail_to_save_image));
                    break;
                }
                mPresenter.returnToScan();
                break;
        }
    }

    @Override
    public void showDocument(Bitmap bitmap) {
        document.setImageBitmap(bitmap);
    }

    @Override
    public void showOriginThumbnail(Bitmap bitmap) {
        originThumbnail.setImageBitmap(bitmap);
    }

    @Override
    public void showGrayThumbnail(Bitmap bitmap) {
        grayThumbnail.setImageBitmap(bitmap);
    }

    @Override
    public void showStrongThumbnail(Bitmap bitmap) {
        strongThumbnail.setImageBitmap(bitmap);
    }

    @Override
    public void hideNextButton() {
        // GONE also removes the button's space from the layout.
        next.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showLoading() {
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
