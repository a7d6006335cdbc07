// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.QRCodeView), which is not served. The real
// view shows the camera preview and decodes its frames; the camera is a device, so here the phone
// (the device stand-in) shows the camera a picture or an already-read code through cameraSees(...).
// The life cycle is the library's: startCamera/stopCamera, startSpot/startSpotDelay/stopSpot, and
// after a spot starts (and its delay has passed) the next frame the camera sees is decoded with
// zxing; a non-empty result goes to Delegate.onScanQRCodeSuccess, and spotting then waits for the
// app to call startSpot... again, as with the library's one-shot preview callback.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeView extends RelativeLayout {

    public interface Delegate {
        /** A QR code was read while spotting. */
        void onScanQRCodeSuccess(String result);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected Handler mHandler;

    private boolean mCameraOpen;
    private boolean mSpotAble;
    /** A one-shot preview callback waits for the next frame (the library's setOneShotPreviewCallback). */
    private boolean mPreviewArmed;
    private boolean mScanRectShown;
    /** What the camera sees and has not yet been handed to a preview callback: a String or a Bitmap. */
    private Object mFrameInView;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mOneShotPreviewCallbackTask = new Runnable() {
        @Override
        public void run() {
            if (mCameraOpen && mSpotAble) {
                mPreviewArmed = true;
                processFrameInView();
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QRCodeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
        setWillNotDraw(false);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void showScanRect() {
        mScanRectShown = true;
        invalidate();
    }

    public void hiddenScanRect() {
        mScanRectShown = false;
        invalidate();
    }

    /** Opens the back camera and starts the preview. */
    public void startCamera() {
        startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void startCamera(int cameraFacing) {
        if (mCameraOpen) {
            return;
        }
        mCameraOpen = true;
        invalidate();
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        mCameraOpen = false;
        mFrameInView = null;
        invalidate();
    }

    /** Starts recognising after 1.5 s. */
    public void startSpot() {
        startSpotDelay(1500);
    }

    /** Opens the camera if needed and starts recognising after the given milliseconds. */
    public void startSpotDelay(int time) {
        mSpotAble = true;
        startCamera();
        if (mHandler != null) {
            mHandler.removeCallbacks(mOneShotPreviewCallbackTask);
            mHandler.postDelayed(mOneShotPreviewCallbackTask, time);
        }
    }

    public void stopSpot() {
        mSpotAble = false;
        mPreviewArmed = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mOneShotPreviewCallbackTask);
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public boolean isSpotting() {
        return mCameraOpen && mSpotAble;
    }

    public void onDestroy() {
        stopCamera();
        if (mHandler != null) {
            mHandler.removeCallbacks(mOneShotPreviewCallbackTask);
        }
        mHandler = null;
        mDelegate = null;
    }

    // ---- the phone's camera ----

    /**
     * The camera sees a QR code whose text the phone already knows. It is taken by the next
     * preview frame while spotting (at once if a spot is running and its delay has passed).
     */
    public void cameraSees(String text) {
        mFrameInView = text;
        processFrameInView();
    }

    /** The camera sees this picture; the next preview frame decodes it with zxing. */
    public void cameraSees(Bitmap frame) {
        mFrameInView = frame;
        processFrameInView();
    }

    private void processFrameInView() {
        if (!mCameraOpen || !mSpotAble || !mPreviewArmed || mFrameInView == null) {
            return;
        }
        mPreviewArmed = false;
        Object frame = mFrameInView;
        mFrameInView = null;
        final String result = frame instanceof Bitmap ? processBitmapData((Bitmap) frame) : (String) frame;
        if (Looper.myLooper() == Looper.getMainLooper() || mHandler == null) {
            onPostParseData(result);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPostParseData(result);
                }
            });
        }
    }

    private void onPostParseData(String result) {
        if (!mSpotAble) {
            return;
        }
        if (mDelegate != null && !TextUtils.isEmpty(result)) {
            try {
                mDelegate.onScanQRCodeSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Nothing read: wait for the next frame.
            mPreviewArmed = true;
        }
    }

    /** Decodes a QR code in the picture with zxing's QRCodeReader; null when there is none. */
    protected String processBitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // A white border around the picture gives codes drawn edge to edge their quiet zone.
        int border = Math.max(8, Math.max(width, height) / 10);
        int paddedWidth = width + 2 * border;
        int paddedHeight = height + 2 * border;
        int[] padded = new int[paddedWidth * paddedHeight];
        java.util.Arrays.fill(padded, Color.WHITE);
        for (int y = 0; y < height; y++) {
            System.arraycopy(pixels, y * width, padded, (y + border) * paddedWidth + border, width);
        }

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        LuminanceSource source = new RGBLuminanceSource(paddedWidth, paddedHeight, padded);
        String text = decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        if (text == null) {
            text = decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
        }
        if (text == null) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            text = decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        }
        return text;
    }

    private static String decode(BinaryBitmap bitmap, Map<DecodeHintType, Object> hints) {
        try {
            Result result = new QRCodeReader().decode(bitmap, hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- drawing: a dark preview area and the scan box ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mCameraOpen) {
            return;
        }
        canvas.drawColor(Color.rgb(32, 32, 32));
        if (mScanRectShown) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            canvas.drawRect(left, top, left + side, top + side, mPaint);
        }
    }
}
