/*
 * Runs a back-camera document scanning screen. The camera is opened and configured when the
 * preview surface appears, and each preview frame is converted to an OpenCV matrix and posted to
 * an ImageProcessor on a worker HandlerThread. The busy flag lets only one frame through until
 * notifyBusyStatue(false) clears it. In auto mode, a positive detection starts a three-second
 * countdown; when it completes, previewOnly is cleared and later frames go out as capture frames.
 * A taken picture is posted as "pictureTaken", and onPictureProcessed stores the bitmap in
 * ScanBitmapHolder and opens DocumentCropActivity. startCapture must run first, because it creates
 * the thread, the processor and the timer used everywhere else.
 */
package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.ui.scandoc.ScanBitmapHolder;
import com.drabebex.yunprint.ui.scandoc.ScanDocConstants;
import com.drabebex.yunprint.ui.scandoc.model.DetectionFrame;
import com.drabebex.yunprint.ui.scandoc.model.DetectionResult;
import com.drabebex.yunprint.ui.scandoc.model.NamedValue;
import com.drabebex.yunprint.ui.scandoc.documentcrop.DocumentCropActivity;
import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;
import com.drabebex.yunprint.utils.ImageProcessor;
import com.drabebex.yunprint.utils.ImageUtil;

import com.logger.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <p>
 * the Document capture presenter
 * </p>
 */

class DocumentCapturePresenter extends BasePresenter<ScanDocView> implements Camera.PictureCallback, Camera.PreviewCallback, SurfaceHolder.Callback, ImageProcessor.ImageProcessorObserver {

    /**
     * Set from the scan preview view in startCapture; refreshCamera binds the camera's preview
     * display to it.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Assigned in surfaceCreated and set back to null by surfaceDestroyed and release, each under
     * the class-level lock.
     */
    private volatile Camera camera;
    private static final String TAG = "f";
    /**
     * Created once and kept across startCapture calls; its looper runs the ImageProcessor, and
     * release quits it.
     */
    private HandlerThread handlerThread;
    private ImageProcessor imageProcessor;
    /**
     * Number of saved pages; saveAsPdf reads pages 0 to pictureCount-1 through
     * ImageUtil.getDocPath, and the count is also passed to the crop screen.
     */
    private int pictureCount = 0;
    /**
     * Rebuilt on every startCapture; it animates from 3000 down to 0 over 3000 ms.
     */
    ValueAnimator autoTimer;
    /**
     * True between onAnimationStart and onAnimationCancel; onAnimationEnd checks it to tell a
     * completed countdown from a cancelled one.
     */
    private boolean timerRunning;
    /**
     * requestPicture needs this true and clears it; onPictureTaken sets it again, so a second
     * request made before the picture arrives returns false.
     */
    private boolean focusReady;
    /**
     * False while continuous autofocus is moving; onPreviewFrame only converts frames while it is
     * true.
     */
    private boolean focusSettled;
    /**
     * Last detection result seen in auto mode; the countdown starts only when this goes from false
     * to true.
     */
    boolean documentDetected = false;
    /**
     * Carried into each DetectionFrame; true for detection-only frames, false once a countdown has
     * completed.
     */
    private volatile boolean previewOnly;
    private MediaActionSound shutterSound;

    /**
     * Stops the autofocus callback from calling takePicture twice; only attemptFocus sets it back.
     */
    boolean pictureTaking = false;
    /**
     * Starts true, so preview frames are dropped until startCapture clears it.
     */
    private boolean busy;
    /**
     * True from requestPicture until onPictureProcessed; while set, preview frames are skipped and
     * a negative detection does not switch the view to multiple mode.
     */
    boolean pictureProcessing;
    private int flashMode;
    int autoMode;
    private int amountMode;

    /**
     * Starts in auto token mode, auto flash and single amount mode, with previewOnly set and busy
     * set.
     */
    DocumentCapturePresenter(Context context, ScanDocView scanDocView) {
        super(context, scanDocView);
        timerRunning = false;
        previewOnly = true;
        busy = true;
        pictureProcessing = false;
        autoMode = ScanDocConstants.TOKEN_MODE_AUTO;
        flashMode = ScanDocConstants.FLASH_MODE_AUTO;
        amountMode = ScanDocConstants.MODE_SINGLE;
    }

    /**
     * 开始估计相机
     */
    public void startCapture() {

        // Guarded so repeated startCapture calls reuse the same worker thread.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("Worker Thread");
            handlerThread.start();
        }

        if (imageProcessor == null) {
            // The processor runs on the worker looper and also gets a Handler bound to the thread
            // calling startCapture.
            imageProcessor = new ImageProcessor(handlerThread.getLooper(), new Handler(), this);
        }

        autoTimer = ValueAnimator.ofFloat(3000f, 0f);
        autoTimer.setDuration(3000);
        autoTimer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Turns the animated value into whole seconds, rounded half up: at 2600 it gives
            // (long)(2.6+0.5)=3, and at 400 it gives (long)0.9=0.
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 剩余秒数, 四舍五入
                long remaining = (long) ((float) animation.getAnimatedValue() / 1000f + 0.5);
                if (iView.getHud() != null) {
                    iView.getHud().setTime(remaining);
                }
            }
        });
        autoTimer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator ani) {
                // ValueAnimator also calls onAnimationEnd after a cancel, but onAnimationCancel
                // has already cleared timerRunning by then, so only a completed countdown clears
                // previewOnly.
                if (timerRunning) { // 计时结束后操作
                    Log.i(TAG, "timer finish, take pic");
                    previewOnly = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator ani) {
                Log.i(TAG, "timer cancel");
                timerRunning = false;
            }

            @Override
            public void onAnimationStart(Animator a) {
                Log.i(TAG, "timer running");
                timerRunning = true; // 计时启动时的时候操作
            }
        });

        // Registering this presenter makes surfaceCreated, surfaceChanged and surfaceDestroyed
        // drive the camera lifecycle.
        surfaceHolder = iView.getScanPreview().getHolder();
        surfaceHolder.addCallback(this);
        // Clearing busy here lets the next preview frame through to the processor.
        notifyBusyStatue(false);
    }

    /**
     * flash mode
     */
    void toggleFlash() {
        // Cycles FLASH_MODE_AUTO → ON → OFF → AUTO, which applyFlashMode maps to auto, torch and off.
        switch (flashMode) {
            case ScanDocConstants.FLASH_MODE_AUTO:
                flashMode = ScanDocConstants.FLASH_MODE_ON;
                break;
            case ScanDocConstants.FLASH_MODE_ON:
                flashMode = ScanDocConstants.FLASH_MODE_OFF;
                break;
            case ScanDocConstants.FLASH_MODE_OFF:
                flashMode = ScanDocConstants.FLASH_MODE_AUTO;
                break;
        }
        // 设置flash mode
        applyFlashMode(flashMode);
        // 记录modeview
        iView.setFlashMode(flashMode);
    }

    /**
     * auto mode
     */
    void toggleAutoMode() {

        // Switching to manual cancels any running countdown and clears documentDetected, so a
        // later return to auto starts the timer again on the next positive detection.
        switch (autoMode) {
            case ScanDocConstants.TOKEN_MODE_AUTO:
                autoMode = ScanDocConstants.TOKEN_MODE_MANUAL;
                iView.getHud().setAutoMode(false);
                autoTimer.cancel();
                documentDetected = false;
                break;

            case ScanDocConstants.TOKEN_MODE_MANUAL:
                // No countdown starts here; it waits for the next onDocumentDetectResult with a
                // positive result.
                autoMode = ScanDocConstants.TOKEN_MODE_AUTO;
                iView.getHud().setAutoMode(true);

                break;
        }
        iView.showTokenMode(autoMode);
    }

    void incrementPictureCount() {
        pictureCount++;
        iView.setPictureCountText(pictureCount);
    }

    /**
     * 改编状态
     */
    void refreshCaptureState() {
        // With no pages yet the slip-up hint is shown; otherwise the detecting hint.
        if (pictureCount == 0)
            iView.showSlipUpHint();
        else
            iView.showDetectingHint();
    }

    /**
     * 转换为pdf且跳转到receiveactivity
     */
    void saveAsPdf() {

        // One path per saved page; with pictureCount 0 the array is empty and is still passed to
        // the PDF conversion.
        String[] paths = new String[pictureCount];
        for (int i = 0; i < pictureCount; i++) {

            paths[i] = ImageUtil.getDocPath(i);
        }

        String filePath = ImageUtil.transformationToPDF(paths, "扫描文档-");

        // A null path from the conversion shows fail_to_save_image; an exception while building
        // the FileModel or starting the activity shows failed_transform_to_pdf.
        if (filePath != null) {
            try {
                FileModel model = new FileModel(new File(filePath));
                Intent intent = new Intent(context, ReceiveFileActivity.class);
                intent.putExtra("FILE_MODEL", model);
                context.startActivity(intent);
                iView.showSlipUpHint();
            } catch (Exception e) {
                e.printStackTrace();
                iView.showMessage(R.string.failed_transform_to_pdf);
            }
        } else
            iView.showMessage(R.string.fail_to_save_image);
    }

    /**
     * amount mode
     *
     * @param mode 0 for one amount sheet 1 for multi amount
     */
    void setAmountMode(int mode) {
        // Returns early on the same mode, so the view is only told about real changes.
        if (amountMode == mode)
            return;
        amountMode = mode;
        iView.showAmountMode(amountMode);
    }

    /**
     * 图片处理后接口
     *
     * @param result 识别图片的结果
     */
    @Override
    public void onPictureProcessed(DetectionResult result) {
        Log.i(TAG, "on picture processed");
        // Drops any preview frames still queued on the worker, so none of them are processed after
        // the picture.
        imageProcessor.removeCallbacksAndMessages(null);
        stopPreview();
        pictureProcessing = false;
        Bitmap src = Bitmap.createBitmap(result.getImage().width(), result.getImage().height(), Bitmap.Config.ARGB_8888);
        // Converts the matrix in place from BGR to RGBA so its four channels match the ARGB_8888
        // bitmap that matToBitmap fills.
        Imgproc.cvtColor(result.getImage(), result.getImage(), Imgproc.COLOR_BGR2RGBA);
        Utils.matToBitmap(result.getImage(), src);
        ScanBitmapHolder.getInstance().setOriginalBitmap(src);
        //  launch crop ui
        Size size = new Size(result.size.width, result.size.height);
        Intent in = new Intent(context, DocumentCropActivity.class);
        // Corners are optional; n points become an n-by-2 double array of x,y pairs under
        // scan_point.
        if (result.corners != null)

            in.putExtra("scan_point", Arrays.stream(result.corners).map(p -> new double[]{p.x, p.y}).toArray(double[][]::new));
        in.putExtra("scan_size", new double[]{size.width, size.height});
        // True marks a camera capture; the gallery path sends false.
        in.putExtra("src_from_scan", true);
        in.putExtra("picture_token_amount_mode", amountMode);
        in.putExtra("picture_token_count", pictureCount);
        iView.showCompleteButton();
        Log.i(TAG, "go to crop image");
        context.startActivity(in);

    }

    // pick from gallery
    void processGalleryPicture(Uri imageUri) {
        // Marked busy so preview frames are skipped while the gallery image is handled. On
        // IOException or an unreadable image no crop screen is launched, and busy is cleared
        // either way.
        notifyBusyStatue(true);
        // Clears queued preview frames before the gallery image is handled.
        imageProcessor.removeCallbacksAndMessages(null);
        try {

            Bitmap original = ImageUtil.getBitmapFromUri(imageUri, context);
            // The bitmap rotated by 270 degrees, not the decoded original, is the one stored in
            // ScanBitmapHolder and sent to detection.
            Bitmap src = ImageUtil.rotateBitmapByDegree(original, 270);
            ScanBitmapHolder.getInstance().setOriginalBitmap(src);
            // Detection runs directly on the calling thread here instead of through a posted
            // message, and its result is returned.
            DetectionResult detected = imageProcessor.processPictureFromGallery(src);
            Size size = new Size(detected.size.width, detected.size.height);
            Intent in = new Intent(context, DocumentCropActivity.class);
            if (detected.corners != null) {
                in.putExtra("scan_point", Arrays.stream(detected.corners).map(p -> new double[]{p.x, p.y}).toArray(double[][]::new));
            }

            in.putExtra("scan_size", new double[]{size.width, size.height});
            in.putExtra("src_from_scan", false);
            in.putExtra("picture_token_amount_mode", amountMode);
            in.putExtra("picture_token_count", pictureCount);
            context.startActivity(in);

            // The original is recycled only after the crop screen has been started; the rotated
            // bitmap stays in the holder.
            original.recycle();

            iView.showCompleteButton();
        } catch (IOException | RuntimeException e) {
            LogUtils.error(TAG, "on error");
            e.printStackTrace();
        }
        notifyBusyStatue(false);
    }

    @Override
    public void release() {
        // Uses the same class-level lock as surfaceCreated and surfaceDestroyed, so the camera is
        // not released while it is being configured.
        synchronized (DocumentCapturePresenter.class) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }

            // Pending frames are dropped before the worker thread quits.
            imageProcessor.removeCallbacksAndMessages(null);
            handlerThread.quit();
            if (shutterSound != null) {
                shutterSound.release();
                shutterSound = null;
            }
        }
    }

    void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * 呈现初始化状态
     */
    void resetCapture() {
        // Restores the state from the constructor, except token mode and amount mode, and puts
        // flash back to auto so the view and the camera agree.
        timerRunning = false;
        documentDetected = false;
        previewOnly = true;
        flashMode = ScanDocConstants.FLASH_MODE_AUTO;
        iView.setFlashMode(flashMode);
        if (camera != null) {
            applyFlashMode(flashMode);
            // Restarts the preview that onPictureProcessed stopped.
            camera.startPreview();
        }

        if (iView.getHud() != null) {
            iView.getHud().clearShapes();
        }
    }

    @Override
    public void inValidateHUD() {
        iView.resetCamera();
    }

    @Override
    public void notifyBusyStatue(boolean busyStatue) {
        // Set true here before each frame or picture is posted to the processor; setting it false
        // lets the next preview frame through.
        busy = busyStatue;
    }

    /**
     * 自动模式计时 如果一旦已经 找到了边界 就接着开始计时  如果一旦没有找到  就cancel即刻
     *
     * @param result 是否识别到文档
     */
    @Override
    public void onDocumentDetectResult(boolean result) {
        // Moves the result onto the main thread, where the animator and the views are changed.
        Observable.just(result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        boolean result = (Boolean) o;
                        // In auto mode (TOKEN_MODE_AUTO), the countdown is started when a document is found and
                        // none was flagged before. Once a document is flagged, only a negative result cancels it,
                        // so a steady detection lets it run out.
                        if (autoMode == ScanDocConstants.TOKEN_MODE_AUTO) {
                            if (result && !documentDetected) {
                                autoTimer.start();

                            } else if (!result) {
                                autoTimer.cancel();

                            }
                            documentDetected = result;
                        }
                        // The mode display follows every result, in auto or manual mode alike.
                        if (result) {
                            iView.showSingleMode();
                        } else {
                            if (!pictureProcessing) {
                                iView.showMultipleMode();
                            }
                        }
                    }
                });
    }

    @Override
    public void refreshCamera() {
        if (camera == null) {
            return;
        }
        // The preview is stopped before the display is rebound; if binding throws IOException, the
        // method returns with the preview still stopped.
        camera.stopPreview();

        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        camera.startPreview();
        // The preview callback is registered again after the restart, so frames reach
        // onPreviewFrame.
        camera.setPreviewCallback(this);
    }

    /**
     * 得到hud  用于下一步绘制
     */
    @Override
    public HUDCanvasView getHUD() {
        return iView.getHud();
    }

    /**
     * 单拍
     *
     * @return bool
     */
    @Override
    public boolean requestPicture() {
        LogUtils.info(TAG, "request picture");
        // Keeping previewOnly true and cancelling the countdown stops an auto capture from running
        // alongside this manual one.
        previewOnly = true;
        autoTimer.cancel();
        documentDetected = false;
        // Fails until surfaceCreated has finished, and again while an earlier picture has not yet
        // reached onPictureTaken.
        if (focusReady) {
            pictureProcessing = true;
            focusReady = false;
            camera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {

                    // Blocks a second takePicture if autofocus reports again before attemptFocus
                    // resets the flag.
                    if (pictureTaking)
                        return;
                    pictureTaking = true;
                    // This presenter is passed as the JPEG callback, so onPictureTaken receives
                    // the encoded image bytes.
                    camera.takePicture(null, null, DocumentCapturePresenter.this);
                    if (shutterSound == null) {
                        shutterSound = new MediaActionSound();
                    }
                    shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                    iView.showSingleMode();
                    iView.showLoading();


                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            // If opening fails, the method returns before any configuration, and focusReady is not
            // set.
            camera = Camera.open(findBackCameraId());
        } catch (RuntimeException re) {

            re.printStackTrace();
            return;
        }

        synchronized (DocumentCapturePresenter.class) {
            if (camera == null)
                return;

            //选择最优预览比例
            Camera.Parameters parameters = camera.getParameters();
            // Uses the supported preview size with the largest width.
            Camera.Size sz = pickPreviewSize();
            parameters.setPreviewSize(sz.width, sz.height);


            //选择预览框尺寸

            float previewAspectRatio = (float) sz.width / (float) sz.height;
            Display display = iView.getDisplay();
            Point displaySize = new Point();

            // Below API 17 the method returns here, so no parameters are applied and focusReady
            // stays false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return;
            } else {
                display.getRealSize(displaySize);
            }

            // Puts the dimensions in portrait order whatever the current rotation.
            int displayWidth = Math.min(displaySize.y, displaySize.x);
            int displayHeight = Math.max(displaySize.y, displaySize.x);
            float displayAspectRaio = (float) displayHeight / (float) displayWidth;


            // Example: a 1920x1080 preview (1.778) on a 1080x2340 portrait display (2.167) makes
            // the view 2340/2.167*1.778, about 1920 px tall, matching the preview's aspect.
            if (displayAspectRaio > previewAspectRatio) {
                // 将预览框长度缩短 到看起来合适比例

                ViewGroup.LayoutParams surfaceLayoutParams = iView.getScanPreview().getLayoutParams();
                surfaceLayoutParams.height = (int) (displaySize.y / displayAspectRaio * previewAspectRatio);
                iView.getScanPreview().setLayoutParams(surfaceLayoutParams);
                ViewGroup.LayoutParams hudLayoutParams = iView.getHud().getLayoutParams();
                // The HUD gets the same height so its overlay lines up with the preview.
                hudLayoutParams.height = surfaceLayoutParams.height;
            }

            // Prefers a picture size whose aspect equals the view's zoom ratio; a null result
            // leaves the camera's default picture size.
            Camera.Size mCameraSize = pickPictureSize(iView.getZoomRatio());

            //设置照片大小
            if (mCameraSize != null) {
                parameters.setPictureSize(mCameraSize.width, mCameraSize.height);
            }

            // Without an autofocus feature there are no focus moves to wait for, so frames are
            // treated as settled.
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                LogUtils.debug(TAG, "enabling autofocus");

            } else {
                focusSettled = true;
                LogUtils.debug(TAG, "autofocus not available");

            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            camera.setParameters(parameters);
            // Rotates the preview 90 degrees for portrait display.
            camera.setDisplayOrientation(90);
            try {
                // Some devices throw here; the move callback is then absent and focusSettled keeps
                // the true set below.
                camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                    @Override
                    public void onAutoFocusMoving(boolean start, Camera camera) {
                        focusSettled = !start;
                        Log.d(TAG, "focusMoving: " + focusSettled);

                    }
                });

            } catch (Exception e) {

                LogUtils.debug(TAG, "failed setting AutoFocusMoveCallback");
            }
            // Both flags are set once configuration is done, so preview frames are processed and
            // requestPicture is accepted.
            focusSettled = true;
            focusReady = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every surface change rebinds the display and restarts the preview along with its frame
        // callback.
        refreshCamera();
    }

    @Override
    public void attemptFocus(boolean findFocus) {
        // True blocks the autofocus callback from taking a picture; false lets the next one
        // proceed.
        pictureTaking = findFocus;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (DocumentCapturePresenter.class) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * 获得预览图片
     *
     * @param imgbytes user get preview bitmap
     * @param camera   camera
     */
    @Override
    public void onPreviewFrame(byte[] imgbytes, Camera camera) {
        // Preview size and format are read from the camera on every frame.
        Camera.Parameters p = camera.getParameters();
        int width = p.getPreviewSize().width;
        int height = p.getPreviewSize().height;
        if (pictureProcessing) {
            return;
        }
        // Each forwarded frame sets busy first, so the frames that follow are dropped until the
        // processor's work clears it.
        if (focusSettled && !busy) {
            notifyBusyStatue(true);

            // The YUV frame is encoded to JPEG at quality 100, decoded into a Bitmap, then copied
            // into a Mat by bitmapToMat.
            YuvImage yuvImage = new YuvImage(imgbytes, p.getPreviewFormat(), width, height, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
            byte[] jbytes = baos.toByteArray();
            Bitmap src = BitmapFactory.decodeByteArray(jbytes, 0, jbytes.length);
            Mat mat = new Mat();
            Utils.bitmapToMat(src, mat);
            // Safe to recycle, since bitmapToMat has already copied the pixels into the Mat.
            src.recycle();

            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            LogUtils.info(TAG, "auto : " + (autoMode == ScanDocConstants.TOKEN_MODE_AUTO) + " preview only: " + previewOnly);
            // The frame carries whether auto mode is on and whether it is only for detection or
            // should be captured.
            sendToProcessor("previewFrame",
                    new DetectionFrame(mat, autoMode == ScanDocConstants.TOKEN_MODE_AUTO, previewOnly));
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        Camera.Size s = cam.getParameters().getPictureSize();
        LogUtils.debug(TAG, "onPictureTaken - received image " + s.width + "x" + s.height);
        // The callback's bytes are copied into the start of a single-channel matrix sized to the
        // picture dimensions.
        Mat mat = new Mat(new Size(s.width, s.height), CvType.CV_8U);
        mat.put(0, 0, data);
        notifyBusyStatue(true);
        sendToProcessor("pictureTaken", mat);
        // Allows the next requestPicture once this picture has been posted.
        focusReady = true;
    }

    private List<Camera.Size> getSupportedPreviewSizes2() {
        return camera.getParameters().getSupportedPreviewSizes();
    }

    /**
     * 重置预览大小  通过最大那个
     *
     * @return 最大的预览尺寸
     */
    private Camera.Size pickPreviewSize() {
        // Locks the camera before its supported sizes are read.
        camera.lock();
        Camera.Size result = null;
        int w = 0;
        for (Camera.Size c : getSupportedPreviewSizes2()) {
            // Strictly greater, so among sizes of equal width the first one listed wins; widths
            // 640, 1920, 1920 pick the first 1920.
            if (c.width > w) {
                LogUtils.debug(TAG, "supported preview resolution: " + c.width + "x" + c.height);
                result = c;
                w = c.width;
            }
        }
        return result;
    }

    /**
     * 找到后面的照相机, 没有则返回最后一个
     *
     * @return 后面的照相机id
     */
    private int findBackCameraId() {
        // Returns the first back-facing camera; with none, the last index checked, and 0 when
        // there are no cameras.
        int cameraId = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            } else {
                cameraId = i;
            }
        }
        return cameraId;
    }

    private List<Camera.Size> getSupportedPictureSizes2() {
        return camera.getParameters().getSupportedPictureSizes();
    }

    /**
     * 返回大的照片
     *
     * @param ratio 比率
     * @return best or largest
     */
    private Camera.Size pickPictureSize(float ratio) {
        int bestMatch = 0;
        int largestSize = 0;
        Camera.Size resultB = null;
        Camera.Size resultL = null;
        for (Camera.Size c : getSupportedPictureSizes2()) {
            float r = (float) c.width / (float) c.height;
            int sz = c.width * c.height;

            // Exact float equality on the aspect ratio: with ratio 1.778, a 4000x2250 size beats a
            // larger 4000x3000 one; if nothing matches, the largest area wins, and an empty list
            // gives null.
            if (sz > bestMatch && r == ratio) {
                resultB = c;
                bestMatch = sz;
            }

            if (sz > largestSize) {
                resultL = c;
                largestSize = sz;
            }
        }
        return resultB != null ? resultB : resultL;
    }

    /**
     * 选择模式
     *
     * @param mode 模式
     */
    private void applyFlashMode(int mode) {
        PackageManager pm = context.getPackageManager();
        Camera.Parameters p = camera.getParameters();
        // Without a flash feature nothing is changed; ON maps to torch, so the light stays on
        // during the preview as well.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            switch (mode) {
                case ScanDocConstants.FLASH_MODE_AUTO:
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    break;
                case ScanDocConstants.FLASH_MODE_ON:
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    break;
                case ScanDocConstants.FLASH_MODE_OFF:
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
            }
            camera.setParameters(p);
        }
    }

    private void sendToProcessor(String id, Object data) {

        // The data's toString goes into the log, so data must not be null.
        LogUtils.debug(TAG, "sending message to ImageProcessor: " + id + " - " + data.toString());

        // The message comes from the processor's own handler, so it is handled on the worker
        // looper, wrapped in a NamedValue with its id.
        Message m = imageProcessor.obtainMessage();
        m.obj = new NamedValue(id, data);
        imageProcessor.sendMessage(m);

    }

}
