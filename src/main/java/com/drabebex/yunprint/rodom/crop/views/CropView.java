/*
 * setBitmapResource decodes the image, downsampled. layoutImage fits it centred in the view and
 * places the crop square. imageRect and cropRect, both in view pixels, are the state every other
 * step shares. onDraw paints the image, a dim mask with a hole over the crop square, the frame and
 * four corner dots. A touch goes down through findDragMode, which sets dragMode, and each move
 * then runs moveCrop or resizeCrop, both clamped to imageRect. getCropBitmap maps cropRect back to
 * bitmap pixels.
 */
package com.drabebex.yunprint.rodom.crop.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像裁剪：图片按比例居中显示，上面是一个正方形裁剪框。拖动框内移动裁剪框，拖动四角缩放裁剪框。
 * getCropBitmap 返回框内的原图区域。
 */
public class CropView extends View {

    /**
     * 解码图片的最长边上限，避免大图占用过多内存
     */
    private static final int MAX_DECODE_SIZE = 2048;

    /**
     * Filtering smooths the bitmap when it is scaled into imageRect.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Where the bitmap is drawn in view coordinates. It stays empty until layoutImage runs with a
     * bitmap and a non-zero view size.
     */
    private final RectF imageRect = new RectF();
    /**
     * moveCrop and resizeCrop keep this square inside imageRect.
     */
    private final RectF cropRect = new RectF();
    private final Path maskPath = new Path();
    /**
     * Turns dp into pixels for the 2 dp frame, 5 dp dots, 24 dp touch slop and 48 dp minimum crop
     * size.
     */
    private final float density;

    private Bitmap bitmap;
    /**
     * The previous touch point; moves use the delta from it.
     */
    private float lastX;
    private float lastY;
    /**
     * 拖动的是哪个角：0 左上，1 右上，2 右下，3 左下；-1 为移动整个框，-2 为不处理
     */
    private int dragMode = -2;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // Black at alpha 160 of 255, so the image outside the crop square stays faintly visible.
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        maskPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 加载要裁剪的图片（file:// 或 content://）
     */
    public void setBitmapResource(Uri uri) {
        // Frees the old pixels before replacing them, since only one bitmap is held at a time.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // decode returns null when the uri cannot be opened; layoutImage, onDraw and onTouchEvent
        // then return early.
        bitmap = decode(uri);
        // If the view has no size yet, this returns early and onSizeChanged lays the image out
        // later.
        layoutImage();
        invalidate();
    }

    /**
     * 裁剪框内的原图区域
     */
    public Bitmap getCropBitmap() {
        if (bitmap == null || imageRect.width() <= 0) {
            throw new IllegalStateException("no bitmap to crop");
        }
        // Example: a 2000 px wide bitmap shown 1000 px wide gives scale 2, so a crop left edge 100
        // px right of the image maps to x 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        int size = Math.round(cropRect.width() * scale);
        // Clamps size so that x + size and y + size stay inside the bitmap, and uses one value for
        // both sides, keeping the result square.
        size = Math.min(size, Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
        // The floor of 1 keeps a zero size from reaching createBitmap, which rejects widths and
        // heights below 1.
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, size), Math.max(1, size));
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            close(in);
            int sample = 1;
            // Example: a longest side of 5000 gives 5000 and 2500, both over 2048, so the loop
            // stops at sample 4 with 1250.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            close(in);
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change lays the image out again, which also resets the crop square to its default
        // place.
        layoutImage();
    }

    /**
     * 图片按比例居中，裁剪框为图片短边的 80%，居中
     */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole image fit. Example: a 1080x1600 view and a 2000x1000
        // bitmap give min(0.54, 1.6) = 0.54, so 1080x540 drawn at top 530, with a crop side of
        // 432.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        imageRect.set(left, top, left + w, top + h);
        float size = Math.min(w, h) * 0.8f;
        cropRect.set(imageRect.centerX() - size / 2, imageRect.centerY() - size / 2,
                imageRect.centerX() + size / 2, imageRect.centerY() + size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        maskPath.reset();
        // With even-odd filling, the area covered by both rectangles stays unfilled, so only the
        // part outside the crop square is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(cropRect, framePaint);
        float r = 5 * density;
        canvas.drawCircle(cropRect.left, cropRect.top, r, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.top, r, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, r, handlePaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = findDragMode(x, y);
                lastX = x;
                lastY = y;
                // Returning false when the press misses the box hands it on, and this view then
                // gets no more events of that gesture.
                return dragMode != -2;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == -1) {
                    moveCrop(x - lastX, y - lastY);
                } else if (dragMode >= 0) {
                    resizeCrop(x, y);
                }
                // Updated after every move, so each moveCrop gets only the step since the last
                // event.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = -2;
                return true;
        }
        return true;
    }

    private int findDragMode(float x, float y) {
        // Corners are tested before the inside, so a press within 24 dp of a corner resizes even
        // when it is inside the box.
        float touch = 24 * density;
        float[][] corners = {
                {cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) < touch && Math.abs(y - corners[i][1]) < touch) {
                return i;
            }
        }
        if (cropRect.contains(x, y)) {
            return -1;
        }
        return -2;
    }

    private void moveCrop(float dx, float dy) {
        // The left bound is zero or negative and the right bound zero or positive. Example: with
        // the crop 10 px from the image's left edge, dx -30 is cut to -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * 拖动一个角缩放，对角固定，保持正方形且不超出图片
     */
    private void resizeCrop(float x, float y) {
        float minSize = 48 * density;
        // The anchor is the corner opposite the dragged one, and it stays fixed.
        float anchorX = (dragMode == 0 || dragMode == 3) ? cropRect.right : cropRect.left;
        float anchorY = (dragMode == 0 || dragMode == 1) ? cropRect.bottom : cropRect.top;
        // Taking the larger distance lets the square follow whichever axis the finger moved
        // further on.
        float size = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY));
        float maxW = (dragMode == 0 || dragMode == 3) ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxH = (dragMode == 0 || dragMode == 1) ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        // Limits size to the room to the image edge, with a floor of 48 dp unless the room is
        // smaller. Example at density 3 (floor 144), room 300 by 200: distance 100 gives 144,
        // distance 500 gives 200.
        size = Math.max(Math.min(minSize, Math.min(maxW, maxH)), Math.min(size, Math.min(maxW, maxH)));
        float left = (dragMode == 0 || dragMode == 3) ? anchorX - size : anchorX;
        float top = (dragMode == 0 || dragMode == 1) ? anchorY - size : anchorY;
        cropRect.set(left, top, left + size, top + size);
    }
}
