/*
 * Finds the largest four-cornered outline in a camera preview frame or a taken photo and reports
 * it, doing the queued work on the thread of the looper the handler is built with. Preview frames
 * and pictures arrive as messages and are scanned by detectCorners. The HUD redraw, the capture
 * request and the finished result are then posted to uiHandler. Gallery bitmaps skip the queue and
 * are scanned on the caller's thread. Both message paths end by calling notifyBusyStatue(false)
 * from the worker thread once the work completes, so the observer can send frames again.
 */
package com.drabebex.yunprint.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;
import com.drabebex.yunprint.ui.scandoc.model.DetectionFrame;
import com.drabebex.yunprint.ui.scandoc.model.DetectionResult;
import com.drabebex.yunprint.ui.scandoc.model.NamedValue;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 扫描文档的图片处理器，运行在工作线程的 Looper 上。
 * <p>
 * 接收两种消息（Message.obj 为 NamedValue）：
 * "previewFrame"（DetectionFrame）：识别预览帧中的文档边界并画到 HUD 上；帧不是只读且识别到文档时请求拍照。
 * "pictureTaken"（JPEG 数据的 Mat）：解码照片、识别文档边界，交给观察者打开裁剪页。
 */
public class ImageProcessor extends Handler {

    private static final String TAG = "ImageProcessor";

    /**
     * 识别时把图片缩小到这个高度
     */
    private static final double DETECT_HEIGHT = 500;

    /**
     * 文档区域至少占图片面积的比例
     */
    private static final double MIN_AREA_RATIO = 0.2;

    /**
     * The three Runnables built below are posted through this handler, so the HUD redraw, the
     * capture request and the processed picture run on its looper rather than the worker's.
     */
    private final Handler uiHandler;
    private final ImageProcessorObserver observer;

    /**
     * The looper decides which thread handleMessage, and so each queued detection, runs on.
     */
    public ImageProcessor(Looper looper, Handler uiHandler, ImageProcessorObserver observer) {
        super(looper);
        this.uiHandler = uiHandler;
        this.observer = observer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other obj types and keys other than the two below are dropped. The casts require each
        // key to be paired with the matching value type.
        if (!(msg.obj instanceof NamedValue)) {
            return;
        }
        NamedValue value = (NamedValue) msg.obj;
        if ("previewFrame".equals(value.getKey())) {
            processPreviewFrame((DetectionFrame) value.getValue());
        } else if ("pictureTaken".equals(value.getKey())) {
            processPicture((Mat) value.getValue());
        }
    }

    /**
     * 识别相册图片中的文档
     *
     * @return 图片尺寸和四个角（未识别到时 corners 为 null）
     */
    public DetectionResult processPictureFromGallery(Bitmap bitmap) {
        Mat rgba = new Mat();
        // bitmapToMat gives a four-channel RGBA Mat, and detectCorners returns corners in the
        // bitmap's own pixel coordinates.
        Utils.bitmapToMat(bitmap, rgba);
        DetectionResult result = new DetectionResult();
        result.size = rgba.size();
        result.corners = detectCorners(rgba);
        rgba.release();
        return result;
    }

    private void processPreviewFrame(DetectionFrame frame) {
        Mat mat = frame.getMat();
        try {
            final Point[] corners = detectCorners(mat);
            final Size size = mat.size();
            final boolean detected = corners != null;
            // Per-frame results reach the observer only for enabled frames. This call runs on the
            // worker thread, not the main one.
            if (frame.isEnabled()) {
                observer.onDocumentDetectResult(detected);
            }
            // Views are touched only on the main thread, so the HUD update is posted; the Runnable
            // uses the final corners and size taken before mat is released in finally.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    HUDCanvasView hud = observer.getHUD();
                    if (hud == null) {
                        return;
                    }
                    if (detected) {
                        hud.updateCrop(corners, size, false);
                    } else {
                        hud.clearShapes();
                    }
                    observer.inValidateHUD();
                }
            });
            // 自动模式计时结束后（帧不再只读），识别到文档就拍照
            if (detected && !frame.isReadOnly()) {
                // Posted after the HUD update on the same handler, so the crop is drawn before the
                // picture is requested.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.requestPicture();
                    }
                });
            }
        } catch (Exception e) {
            // A detection failure is only logged. The finally block still releases the frame and
            // clears busy, otherwise the observer would keep holding back preview frames.
            Log.e(TAG, "process preview frame failed", e);
        } finally {
            mat.release();
            observer.notifyBusyStatue(false);
        }
    }

    private void processPicture(Mat jpegData) {
        // The Mat holds the encoded JPEG bytes. total() × elemSize() is its byte count, e.g.
        // 250000 one-byte elements give 250000 bytes. All of them are copied out so the Mat can be
        // released before decoding.
        byte[] data = new byte[(int) (jpegData.total() * jpegData.elemSize())];
        jpegData.get(0, 0, data);
        jpegData.release();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // A null bitmap means the bytes could not be decoded. Busy is cleared here because this
        // return skips the clear at the end.
        if (bitmap == null) {
            Log.e(TAG, "decode picture failed");
            observer.notifyBusyStatue(false);
            return;
        }
        Mat rgba = new Mat();
        Utils.bitmapToMat(bitmap, rgba);
        // The Mat now holds its own copy of the pixels, so the bitmap can be recycled at once.
        bitmap.recycle();
        // 观察者按 BGR 图片处理结果
        Mat bgr = new Mat();
        Imgproc.cvtColor(rgba, bgr, Imgproc.COLOR_RGBA2BGR);
        rgba.release();

        final DetectionResult result = new DetectionResult();
        // The BGR Mat goes into the result and is not released here; the observer receives it with
        // the result.
        result.setImage(bgr);
        result.size = bgr.size();
        // Three channels select the BGR-to-gray branch in detectCorners.
        result.corners = detectCorners(bgr);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onPictureProcessed(result);
            }
        });
        // This runs on the worker thread right after the post, so busy may clear before
        // onPictureProcessed has run on the main thread.
        observer.notifyBusyStatue(false);
    }

    /**
     * 找出图片中最大的四边形区域
     *
     * @return 左上、右上、右下、左下四个角（原图坐标），没有时为 null
     */
    private Point[] detectCorners(Mat src) {
        // This is the factor from source to detection size. A 1920×1080 frame gives 1080 / 500 =
        // 2.16 and a detection size of about 889×500. An empty Mat gives 0 and returns null.
        double ratio = src.size().height / DETECT_HEIGHT;
        if (ratio <= 0) {
            return null;
        }
        Size detectSize = new Size(src.size().width / ratio, DETECT_HEIGHT);
        Mat resized = new Mat();
        Imgproc.resize(src, resized, detectSize);

        Mat gray = new Mat();
        // Four channels come from bitmapToMat (RGBA) and three from processPicture (BGR). Anything
        // else is taken as already single-channel.
        if (resized.channels() == 4) {
            Imgproc.cvtColor(resized, gray, Imgproc.COLOR_RGBA2GRAY);
        } else if (resized.channels() == 3) {
            Imgproc.cvtColor(resized, gray, Imgproc.COLOR_BGR2GRAY);
        } else {
            resized.copyTo(gray);
        }
        resized.release();
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Mat edges = new Mat();
        Imgproc.Canny(gray, edges, 75, 200);
        gray.release();

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        // RETR_LIST returns all contours without nesting, so hierarchy is not needed and is
        // released at once.
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        edges.release();
        hierarchy.release();

        // Sorted largest area first, so the loop can stop at the first contour under minArea. The
        // first quadrilateral it meets is then the biggest one that qualifies.
        Collections.sort(contours, new Comparator<MatOfPoint>() {
            @Override
            public int compare(MatOfPoint a, MatOfPoint b) {
                return Double.compare(Imgproc.contourArea(b), Imgproc.contourArea(a));
            }
        });

        // This is 20% of the detection image: for 889×500 that is about 88,900 square pixels.
        double minArea = detectSize.area() * MIN_AREA_RATIO;
        Point[] found = null;
        for (MatOfPoint contour : contours) {
            if (Imgproc.contourArea(contour) < minArea) {
                break;
            }
            MatOfPoint2f c2f = new MatOfPoint2f(contour.toArray());
            double peri = Imgproc.arcLength(c2f, true);
            MatOfPoint2f approx = new MatOfPoint2f();
            // Simplifies the closed outline with a tolerance of 2% of its perimeter, e.g. 20 px
            // for a 1000 px outline. Only exactly four vertices count as a document.
            Imgproc.approxPolyDP(c2f, approx, 0.02 * peri, true);
            Point[] points = approx.toArray();
            c2f.release();
            approx.release();
            if (points.length == 4) {
                found = points;
                break;
            }
        }
        // Each contour Mat is released, whether or not the loop examined it.
        for (MatOfPoint contour : contours) {
            contour.release();
        }
        if (found == null) {
            return null;
        }
        // The points were copied out by toArray, so using them after approx is released is fine.
        // They are ordered, then scaled back by ratio: (400, 250) at 2.16 becomes (864, 540).
        Point[] ordered = orderPoints(found);
        for (int i = 0; i < ordered.length; i++) {
            ordered[i] = new Point(ordered[i].x * ratio, ordered[i].y * ratio);
        }
        return ordered;
    }

    /**
     * 按左上、右上、右下、左下排序：x+y 最小为左上、最大为右下，y-x 最小为右上、最大为左下
     */
    private static Point[] orderPoints(Point[] points) {
        Point[] sorted = Arrays.copyOf(points, points.length);
        // All four start at the first point, and the comparisons are strict, so ties keep the
        // earlier point.
        Point tl = sorted[0], tr = sorted[0], br = sorted[0], bl = sorted[0];
        // Example: for (10,10), (100,12), (98,90), (8,95), the sums 20, 112, 188, 103 give tl
        // (10,10) and br (98,90). The y−x values 0, −88, −8, 87 give tr (100,12) and bl (8,95).
        for (Point p : sorted) {
            if (p.x + p.y < tl.x + tl.y) tl = p;
            if (p.x + p.y > br.x + br.y) br = p;
            if (p.y - p.x < tr.y - tr.x) tr = p;
            if (p.y - p.x > bl.y - bl.x) bl = p;
        }
        return new Point[]{tl, tr, br, bl};
    }

    /**
     * 图片处理结果的接收者（扫描页的 presenter）
     */
    public interface ImageProcessorObserver {

        /**
         * 拍摄的照片处理完成（主线程）
         */
        void onPictureProcessed(DetectionResult result);

        /**
         * HUD 内容有变化，需要重绘
         */
        void inValidateHUD();

        /**
         * 处理器忙碌状态，忙碌时不再发送预览帧
         */
        void notifyBusyStatue(boolean busy);

        /**
         * 自动模式下每一帧的识别结果
         */
        void onDocumentDetectResult(boolean result);

        void refreshCamera();

        /**
         * The HUD Runnable treats a null return as nothing to draw and skips the redraw.
         */
        HUDCanvasView getHUD();

        /**
         * 请求拍照
         *
         * @return 是否开始拍照
         */
        boolean requestPicture();

        void attemptFocus(boolean findFocus);
    }
}
