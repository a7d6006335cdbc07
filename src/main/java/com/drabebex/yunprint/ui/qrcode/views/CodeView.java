/*
 * Draws a row of rounded boxes, one per allowed character, and fills boxes from a character
 * buffer. Callers add input with append and remove it with deleteLast. Each change invalidates the
 * view so onDraw repaints from the buffer. The registered listener gets the whole code on the
 * append call that fills the last box.
 */
package com.drabebex.yunprint.ui.qrcode.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drabebex.yunprint.R;

/**
 * 设备编号输入框：一排格子，每格显示一个字符。输入满 length 位（布局中 android:maxLength，默认 6）
 * 时回调 OnInputCompleteListener。字符由外部通过 append / deleteLast 输入。
 */
public class CodeView extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 6;

    private final int length;
    private final StringBuilder code = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;

    private OnInputCompleteListener inputCompleteListener;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clamped to at least 1 so the per-box division in onDraw never divides by zero. The value
        // falls back to 6 when there are no attributes or maxLength is absent.
        length = attrs == null ? DEFAULT_LENGTH
                : Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH));
        // Converts the dp constants below to pixels, so at density 2 the border is 4 px and the
        // text is 48 px.
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(context.getResources().getColor(R.color.device_id_input_mask_border));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getResources().getColor(R.color.device_id_input_mask_fill));
        textPaint.setColor(context.getResources().getColor(R.color.text_primary));
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInputCompleteListener(OnInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /**
     * 追加字符，超出长度的部分忽略；刚好填满时回调
     */
    public void append(String text) {
        // Once the boxes are full, further input is dropped and the listener stays silent until
        // deleteLast frees a box.
        if (text == null || isComplete()) {
            return;
        }
        // Whitespace is skipped, not counted, so "12 34" with length 6 stores 1234 and leaves two
        // boxes empty.
        for (int i = 0; i < text.length() && code.length() < length; i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c)) {
                code.append(c);
            }
        }
        invalidate();
        if (isComplete() && inputCompleteListener != null) {
            inputCompleteListener.onInputComplete(code.toString());
        }
    }

    /**
     * 删除最后一个字符
     */
    public void deleteLast() {
        if (code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            invalidate();
        }
    }

    public boolean isComplete() {
        return code.length() >= length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for 48 dp per box in width and one 48 dp row plus vertical padding in
        // height. resolveSize lets an exact or at-most spec override these values.
        int desiredHeight = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        int width = resolveSize((int) (length * 48 * density), widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * density;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The box side is the smaller of the content height and the per-box width left after the 8
        // dp gaps. For example, 6 boxes in 360 px at density 2 give (360 - 16*5)/6 ≈ 46.7 px.
        float size = Math.min(contentHeight, (contentWidth - gap * (length - 1)) / length);
        float totalWidth = size * length + gap * (length - 1);
        float left = getPaddingLeft() + (contentWidth - totalWidth) / 2;
        float top = getPaddingTop() + (contentHeight - size) / 2;
        float radius = 4 * density;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < length; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            if (i < code.length()) {
                canvas.drawRoundRect(box, radius, radius, fillPaint);
                // Shifts the baseline by half of ascent plus descent so the glyph is vertically
                // centred in the box.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(code.charAt(i)), box.centerX(), baseline, textPaint);
            }
            // The border is drawn after the fill so it stays on top, and empty boxes get only the
            // border.
            canvas.drawRoundRect(box, radius, radius, borderPaint);
        }
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String content);
    }
}
