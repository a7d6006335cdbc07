/*
 * Camera screen for scanning paper documents: it shows the preview and an overlay and sends every
 * user action to DocumentCapturePresenter. The presenter drives the camera and calls back through
 * the ScanDocView methods here to update the flash label, capture mode, single or multiple page
 * state, page count and loading dialog. Capture starts when the presenter is created and is reset
 * in onStart, and the preview is stopped in onStop. Swiping up opens the system image picker, and
 * horizontal swipes switch between single and multiple pages. The shared ScanBitmapHolder bitmaps
 * are recycled when the screen is destroyed.
 */
package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.ui.scandoc.ScanBitmapHolder;
import com.drabebex.yunprint.ui.scandoc.ScanDocConstants;
import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;
import com.drabebex.yunprint.utils.DialogUtils;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.utils.UIUtils;
import com.logger.util.LogUtils;

import org.opencv.android.OpenCVLoader;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ScanDocActivity extends BaseActivity<DocumentCapturePresenter> implements ScanDocView {
    @BindView(R.id.hud)
    HUDCanvasView mHud;
    @BindView(R.id.scan_preview)
    SurfaceView mScanPreview;
    @BindView(R.id.single_mode)
    TextView singleMode;
    @BindView(R.id.multiple_mode)
    TextView multipleMode;
    @BindView(R.id.camera_flash_state)
    TextView flashBtn;
    @BindView(R.id.document_detecting_hint)
    TextView detectingHint;
    @BindView(R.id.camera_flash)
    ImageView cameraFlash;
    @BindView(R.id.open_gallery_arrow)
    ImageView slipUp;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.complete)
    View complete;
    @BindView(R.id.picture_token_mode)
    TextView pictureTokenMode;
    @BindView(R.id.btn_token_picture)
    ImageView btnTokenPic;

    @BindView(R.id.camera_bottom_area)
    View bottomArea;
    @BindView(R.id.topBarScan)
    View topArea;
    @BindView(R.id.slip_up_are)
    View slipUpAre;
    @BindView(R.id.picture_amount_mode_container)
    View amountModeContainer;
    @BindView(R.id.front_cover)
    View frontCover;
    @BindView(R.id.pic_token_count)
    TextView countText;


    /**
     * These slide amountModeContainer between offset 0 for single mode and modeOffset for multiple
     * mode; both are built once in initModeAnimators.
     */
    private ObjectAnimator singleModeAnimator;
    private ObjectAnimator multipleModeAnimator;
    /**
     * Negative 44dp in pixels, for example -132 at a density of 3; it is the translationX used in
     * multiple mode.
     */
    private int modeOffset;
    /**
     * Touch-down position, compared with the lift position in onTouchEvent.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Minimum finger travel, 12dp in pixels, before a movement counts as a swipe.
     */
    private float swipeThreshold;

    /**
     * Request code that onActivityResult matches to recognise the gallery pick result.
     */
    private static final int REQUEST_PICK_IMAGE = 99;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    Dialog loadingDialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new DocumentCapturePresenter(this, this);
        // Capture is started here, as soon as the presenter exists.
        mPresenter.startCapture();
    }

    @Override
    public void init() {
        // Without the OpenCV native library the screen finishes.
        if (!OpenCVLoader.initDebug()) {
            LogUtils.log(TAG, "could not init open cv library");
            finish();
        }
        modeOffset = - DisplayUtils.dip2px(44.0F, this);
        swipeThreshold = DisplayUtils.dip2px(12.0F, this);
        initModeAnimators();
    }

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground resets the capture, paired with stopPreview in onStop.
        mPresenter.resetCapture();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stopPreview();
        // Hides the cover that is shown while a gallery picture is processed.
        frontCover.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result of the gallery request that carries data is handled; cancels
        // and other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE && data != null) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                showLoading();
                frontCover.setVisibility(View.VISIBLE);
                // observeOn moves the emission of the single Uri onto a computation thread, so
                // processGalleryPicture runs off the UI thread while the loading dialog and cover
                // stay visible.
                Observable.just(imageUri)
                        .observeOn(Schedulers.computation())
                        .subscribe(uri -> mPresenter.processGalleryPicture(uri));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 隐藏单张按钮，显示完成按钮
        singleMode.setVisibility(View.INVISIBLE);
        complete.setVisibility(View.VISIBLE);
        singleMode.setClickable(false);
        mPresenter.incrementPictureCount();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP: {
                // A positive diff means the finger moved up or left. Vertical wins only when
                // upward travel exceeds both the horizontal travel and the threshold. With a 36px
                // threshold, moving up 100px and left 20px opens the gallery, while moving left
                // 50px and up 10px picks multiple mode. Downward swipes count only through their
                // horizontal part.
                float diffY = touchDownY - event.getY();
                float diffX = touchDownX - event.getX();
                if (diffY > Math.abs(diffX) && diffY > swipeThreshold) {
                    // Bottom to top
                    openGalleryPicker();
                } else if (diffX > 0 && diffX > swipeThreshold) {
                    // Right to left
                    mPresenter.setAmountMode(ScanDocConstants.MODE_MULTIPLE);
                } else if (diffX < 0 && Math.abs(diffX) > swipeThreshold) {
                    // Left to right
                    mPresenter.setAmountMode(ScanDocConstants.MODE_SINGLE);
                }
            }
            break;
        }

        // The event is always passed on to the default handling, so the swipe is not consumed
        // here.
        return super.onTouchEvent(event);
    }


    /**
     * Every bound button is forwarded to the presenter by id; the screen itself changes nothing
     * here and waits for the view callbacks.
     */
    @OnClick({R.id.picture_token_mode, R.id.single_mode, R.id.multiple_mode, R.id.cancel, R.id.complete, R.id.btn_token_picture, R.id.camera_flash_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.single_mode:
                mPresenter.setAmountMode(ScanDocConstants.MODE_SINGLE);
                break;
            case R.id.multiple_mode:
                mPresenter.setAmountMode(ScanDocConstants.MODE_MULTIPLE);
                break;
            case R.id.btn_token_picture:
                mPresenter.requestPicture();
                break;
            case R.id.complete:
                mPresenter.saveAsPdf();
                break;
            case R.id.picture_token_mode:
                mPresenter.toggleAutoMode();
                break;
            case R.id.camera_flash_state:
                mPresenter.toggleFlash();
                break;
            case R.id.cancel:
                mPresenter.refreshCaptureState();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared original and processed bitmaps, so anything reading ScanBitmapHolder
        // afterwards gets null.
        ScanBitmapHolder.getInstance().recycleBitmaps();
    }

    @Override
    public Display getDisplay() {
        return getWindowManager().getDefaultDisplay();
    }

    @Override
    public float getZoomRatio() {
        // Display.getRealSize needs API 17, so older devices get -1 instead of a ratio.
        if (Build.VERSION.SDK_INT < 17) {
            return -1.0F;
        }
        Point size = new Point();
        getDisplay().getRealSize(size);
        // The result is the vertical space left between the top and bottom bars divided by the
        // screen width less 20dp. For example, a 1080x2340 screen with bars of 150px and 400px at
        // density 3 gives (2340-150-400)/(1080-60) = 1790/1020 ≈ 1.75.
        int width = size.y - topArea.getHeight() - bottomArea.getHeight();
        int height = size.x - DisplayUtils.dip2px(20.0F, this);
        return (float) width / height;
    }

    @Override
    public SurfaceView getScanPreview() {
        return mScanPreview;
    }

    @Override
    public HUDCanvasView getHud() {
        return mHud;
    }

    @Override
    public void resetCamera() {
        // Can be called from any thread: the redraw is posted to the UI thread and skipped when
        // the overlay is not bound.
        runOnUiThread(() -> {
            if (mHud == null) {
                return;
            }
            mHud.invalidate();
        });
    }

    @Override
    public void setFlashMode(int mode) {
        // Only the three FLASH_MODE codes change the label and icon. Auto is highlighted yellow,
        // on and off stay white, and any other value leaves the UI unchanged.
        switch (mode) {
            case ScanDocConstants.FLASH_MODE_AUTO:
                flashBtn.setText(R.string.camera_flash_auto);
                flashBtn.setTextColor(getResources().getColor(R.color.yellow_primary));
                cameraFlash.setImageDrawable(getResources().getDrawable(R.mipmap.btn_camera_flash));
                break;
            case ScanDocConstants.FLASH_MODE_ON:
                flashBtn.setText(R.string.camera_flash_open);
                flashBtn.setTextColor(getResources().getColor(R.color.white));
                cameraFlash.setImageDrawable(getResources().getDrawable(R.mipmap.btn_camera_flash_on));
                break;
            case ScanDocConstants.FLASH_MODE_OFF:
                flashBtn.setText(R.string.camera_flash_off);
                flashBtn.setTextColor(getResources().getColor(R.color.white));
                cameraFlash.setImageDrawable(getResources().getDrawable(R.mipmap.btn_camera_flash_off));
                break;
        }

    }

    @Override
    public void showAmountMode(int amountMode) {
        // Values other than the two MODE codes leave the UI unchanged.
        switch (amountMode) {
            case ScanDocConstants.MODE_SINGLE:
                switchToSingleMode();
                break;
            case ScanDocConstants.MODE_MULTIPLE:
                switchToMultipleMode();
                break;
        }
    }

    @Override
    public void showTokenMode(int tokenMode) {
        switch (tokenMode) {
            case ScanDocConstants.TOKEN_MODE_AUTO:
                pictureTokenMode.setText(
                        getResources().getString(R.string.camera_picture_auto_token));
                break;
            case ScanDocConstants.TOKEN_MODE_MANUAL:
                pictureTokenMode.setText(
                        getResources().getString(R.string.camera_picture_manual_token));
                break;
        }
    }

    @Override
    public void showSingleMode() {
        // The null check lets this run when the hint view is not bound.
        if (detectingHint != null) {
            detectingHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMultipleMode() {
        if (detectingHint != null) {
            detectingHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPictureCountText(int count) {
        countText.setText(String.valueOf(count));
    }

    @Override
    public void showSlipUpHint() {
        // Closes the screen; nothing else is shown.
        finish();
    }

    @Override
    public void showDetectingHint() {

        // Asks the user to confirm leaving: the positive button closes the screen, and the
        // negative one only dismisses the dialog.
        DialogUtils.build(this)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.goon_exit, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setTitle(R.string.exit_notify)
                .setMessage(R.string.extra_files_remains)
                .create().show();
    }

    @Override
    public void showLoading() {
        // Reuses one dialog, so repeated calls do not stack new ones.
        if (loadingDialog != null)
            loadingDialog.show();
        else {
            loadingDialog = UIUtils.showLoading(mActivity);
            loadingDialog.show();
        }
    }

    @Override
    public void showCompleteButton() {
        // Only dismisses the loading dialog, if one was created.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void switchToSingleMode() {
        // A running single-mode slide is not restarted, so repeated single-mode requests during
        // its 250ms run are ignored.
        if (singleModeAnimator.isRunning())
            return;

        singleMode.setTextColor(getResources().getColor(R.color.yellow_primary));
        multipleMode.setTextColor(getResources().getColor(R.color.camera_text_gary));

        singleModeAnimator.start();
        // The page count is shown only in multiple mode.
        countText.setVisibility(View.GONE);
    }


    private void switchToMultipleMode() {
        if (multipleModeAnimator.isRunning())
            return;

        multipleMode.setTextColor(getResources().getColor(R.color.yellow_primary));
        singleMode.setTextColor(getResources().getColor(R.color.camera_text_gary));

        multipleModeAnimator.start();
        countText.setVisibility(View.VISIBLE);
    }

    private void initModeAnimators() {
        singleModeAnimator =
                ObjectAnimator.ofFloat(amountModeContainer, "translationX", modeOffset, 0);
        singleModeAnimator.setDuration(250);
        multipleModeAnimator =
                ObjectAnimator.ofFloat(amountModeContainer, "translationX", 0, modeOffset);
        multipleModeAnimator.setDuration(250);
    }

    /** open gallery picker */
    private void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
