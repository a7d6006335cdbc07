/*
 * Static helpers for scanned pages. They write bitmaps as JPEGs into the temp directory and name
 * each page by index, bundle images into a timestamped PDF in the app files directory, and rotate
 * images. They also provide two per-pixel filters and a perspective warp that straightens a
 * four-corner region. Both filters share luminance and clamp logic, read the source and build a
 * new ARGB_8888 bitmap. fourPointTransform uses scale and distance to size its output.
 */
package com.drabebex.yunprint.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.drabebex.yunprint.AppConstants;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片处理工具类：旋转、滤镜、透视裁剪、保存扫描页以及把扫描页合成 PDF
 */
public class ImageUtil {

    /**
     * 扫描文档每一页保存时的文件名前缀，第 i 页为 filter_document + i
     */
    private static final String DOC_NAME_PREFIX = "filter_document";
    private static final String IMAGE_SUFFIX = ".jpg";

    /**
     * 第 index 页扫描图片的保存路径（与 saveBitmapToFile(bitmap, "filter_document" + index, q) 对应）
     */
    public static String getDocPath(int index) {
        // Gives the same path saveBitmapToFile writes for "filter_document" + index, e.g. index 3
        // gives filter_document3.jpg in the temp directory.
        return new File(FileUtil.getFilePath(AppConstants.TEMP_DIR_NAME), DOC_NAME_PREFIX + index + IMAGE_SUFFIX)
                .getAbsolutePath();
    }

    /**
     * 把图片以 JPEG 保存到临时目录
     *
     * @param bitmap   图片
     * @param fileName 不含扩展名的文件名
     * @param quality  JPEG 质量 0-100
     * @return 保存的文件，失败时为 null
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null) {
            return null;
        }
        // An existing file with this name is overwritten, because FileOutputStream truncates it.
        File file = new File(FileUtil.getFilePath(AppConstants.TEMP_DIR_NAME), fileName + IMAGE_SUFFIX);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A false from compress returns null; the stream is still closed in finally.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return null;
            }
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把图片合成一个 PDF，每张图一页，保存在应用文件目录
     *
     * @param paths  图片路径
     * @param prefix 文件名前缀，后接时间
     * @return PDF 路径，失败时为 null
     */
    public static String transformationToPDF(String[] paths, String prefix) {
        // The timestamp has second precision, so the name is the prefix followed by 14 digits and
        // .pdf.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        File pdf = new File(FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME), prefix + time + ".pdf");
        try {
            PictureToPdf.getPdf(paths, pdf.getAbsolutePath());
            return pdf.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取图片
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }

    /**
     * 顺时针旋转图片，返回新图片（原图不回收）
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // postRotate turns about the origin, and createBitmap shifts the result to fit its bounds,
        // so 90 degrees turns 400×300 into 300×400. The true argument filters the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 灰度滤镜
     */
    public static Bitmap grayFilter(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int gray = luminance(p);
            // Alpha is kept and the gray value goes into red, green and blue; pure red (255, 0, 0)
            // becomes 76.
            pixels[i] = (p & 0xff000000) | (gray << 16) | (gray << 8) | gray;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 增强滤镜：提高对比度，让底色更白、字迹更黑
     */
    public static Bitmap stronger(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        float contrast = 1.6f;
        // The offset is 128 − 204.8 + 20 = −56.8, which stretches each channel around 128 and
        // lifts it by 20. A channel of 200 becomes 263.2 and clamps to 255, and 50 becomes 23.
        float offset = 128 - 128 * contrast + 20;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = clamp((int) (((p >> 16) & 0xff) * contrast + offset));
            int g = clamp((int) (((p >> 8) & 0xff) * contrast + offset));
            int b = clamp((int) ((p & 0xff) * contrast + offset));
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 透视变换：把四边形区域拉正为矩形
     *
     * @param src          原图
     * @param pts          四个角，依次为左上、右上、右下、左下，坐标基于高度为 detectHeight 的图
     * @param detectHeight 角点所在图片的高度，按 src 的高度等比换算
     * @return 拉正后的图片
     */
    public static Mat fourPointTransform(Mat src, Point[] pts, double detectHeight) {
        // Corners are multiplied by src height over detectHeight, e.g. 2000 / 500 = 4. A
        // detectHeight of zero or less means pts are already in src pixels.
        double ratio = detectHeight > 0 ? src.size().height / detectHeight : 1;
        Point tl = scale(pts[0], ratio);
        Point tr = scale(pts[1], ratio);
        Point br = scale(pts[2], ratio);
        Point bl = scale(pts[3], ratio);

        double widthTop = distance(tl, tr);
        double widthBottom = distance(bl, br);
        double heightLeft = distance(tl, bl);
        double heightRight = distance(tr, br);
        // The longer of each pair of opposite edges sets the output size, so a top edge of 800 and
        // a bottom edge of 760 give width 800.
        double width = Math.max(widthTop, widthBottom);
        double height = Math.max(heightLeft, heightRight);
        // Truncated to int and kept at least 1, so the output Mat never has a zero dimension.
        int maxWidth = Math.max(1, (int) width);
        int maxHeight = Math.max(1, (int) height);

        Mat srcQuad = new Mat(4, 1, CvType.CV_32FC2);
        Mat dstQuad = new Mat(4, 1, CvType.CV_32FC2);
        srcQuad.put(0, 0, tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y);
        // The destination corners end at maxWidth − 1 and maxHeight − 1, the last pixel indices,
        // in the same tl, tr, br, bl order as srcQuad.
        dstQuad.put(0, 0, 0.0, 0.0, maxWidth - 1, 0.0, maxWidth - 1, maxHeight - 1, 0.0, maxHeight - 1);

        Mat transform = Imgproc.getPerspectiveTransform(srcQuad, dstQuad);
        Mat result = new Mat(maxHeight, maxWidth, src.type());
        Imgproc.warpPerspective(src, result, transform, new Size(maxWidth, maxHeight));

        srcQuad.release();
        dstQuad.release();
        transform.release();
        // src is not released here; the caller keeps both src and the returned Mat.
        return result;
    }

    private static Point scale(Point p, double ratio) {
        return new Point(p.x * ratio, p.y * ratio);
    }

    private static double distance(Point a, Point b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }

    private static int luminance(int p) {
        int r = (p >> 16) & 0xff;
        int g = (p >> 8) & 0xff;
        int b = p & 0xff;
        // The standard luma weights sum to 1, so the result stays within 0–255 before clamp.
        return clamp((int) (0.299 * r + 0.587 * g + 0.114 * b));
    }

    private static int clamp(int v) {
        // Keeps a channel within 0–255, so shifting it into a packed pixel never spills into a
        // neighbouring channel.
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
