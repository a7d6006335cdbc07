/*
 * A vertical wheel whose state is one pixel scroll offset, where offset divided by row height and
 * rounded gives the selected row. Dragging changes offset directly; flings and snaps run through
 * the OverScroller and are applied in computeScroll. Every offset change goes through
 * notifyScrolled, which fires onItemScrolled once per change of row. onScrollEnd snaps to the
 * nearest row and only then fires onItemSelected. Row height starts at 40dp and is then set so
 * that exactly five rows fill the content height. setData returns the wheel to the first row.
 */
package com.drabebex.yunprint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向滚动的文字列表，中间一行为选中项。
 * 拖动时选中项变化回调 onItemScrolled，停下后回调 onItemSelected。setDefault 只设置选中项，不回调。
 */
public class WheelView extends View {

    /**
     * 可见行数（奇数，中间一行为选中项）
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * setData copies the given items into this list, so later changes to the caller's list do not
     * affect the wheel.
     */
    private final List<String> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private VelocityTracker velocityTracker;
    private OnWheelSelectListener onSelectListener;

    /**
     * Starts at 40dp and is replaced in onSizeChanged with the content height divided by five.
     */
    private float itemHeight;
    /**
     * 滚动距离（px），offset / itemHeight 即选中项
     */
    private int offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * The row last reported through onItemScrolled. -1 means none, so the first move reports;
     * setDefault sets it so the default row is not reported again.
     */
    private int lastScrolledIndex = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 40dp per row, e.g. 80px at density 2.
        itemHeight = 40 * density;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(20 * density);
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Back to the first row; lastScrolledIndex is reset so the next scroll reports again.
        offset = 0;
        lastScrolledIndex = -1;
        requestLayout();
        invalidate();
    }

    /**
     * 设置选中项，不回调监听
     */
    public void setDefault(int index) {
        if (data.isEmpty()) {
            return;
        }
        // Clamps the index, e.g. 9 with five items gives 4 and -3 gives 0.
        index = Math.max(0, Math.min(index, data.size() - 1));
        // Stops any running fling so computeScroll cannot overwrite the offset set here.
        scroller.forceFinished(true);
        offset = (int) (index * itemHeight);
        lastScrolledIndex = index;
        invalidate();
    }

    public void setOnSelectListener(OnWheelSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, e.g. 5 × 80px = 400px at density 2; resolveSize then
        // honours an exact or at-most spec from the parent.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The index is taken with the old row height before itemHeight changes, so the same row
        // stays selected. For example, 500px of content gives rows of 100px, and index 3 becomes
        // offset 300.
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        if (contentHeight > 0) {
            int index = getCurrentIndex();
            itemHeight = (float) contentHeight / VISIBLE_ITEMS;
            offset = (int) (index * itemHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre of the content area; the selected row sits between the two lines drawn there.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (data.isEmpty()) {
            return;
        }
        int current = getCurrentIndex();
        // Draws the current row ±3 (VISIBLE_ITEMS / 2 + 1), one more than the visible half, so
        // rows partly scrolled in at the edges are drawn too. Indexes outside the list are
        // skipped.
        for (int i = current - VISIBLE_ITEMS / 2 - 1; i <= current + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            // Row i's centre moves up as offset grows. With 80px rows and offset 160, row 2 sits
            // at centerY and row 3 sits 80px below.
            float itemCenter = centerY + i * itemHeight - offset;
            Paint paint = i == current ? selectedPaint : textPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so this shifts the baseline to centre the glyphs vertically on
            // itemCenter.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(data.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items no touch is consumed, so the parent gets the events.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical moves that turn the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement counts as a drag only past the touch slop, so a small jitter is still
                // treated as a tap on release.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up makes lastY - y positive, which raises the offset and
                    // brings later rows to the centre.
                    scrollByPixels((int) (lastY - event.getY()));
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity is measured in pixels per second and capped at the maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocityY) > minFlingVelocity) {
                    // The velocity is negated because an upward finger (negative velocity) must
                    // increase the offset. The range 0 to maxOffset keeps the fling on the list,
                    // and the final snap happens through computeScroll and onScrollEnd.
                    scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                    invalidate();
                } else if (!dragging) {
                    // 点击上下行直接选中该行
                    float centerY = getHeight() / 2f;
                    // A tap selects the tapped row. With a 400px view and 80px rows, a tap at y
                    // 290 gives round((290 − 200) / 80) = 1, the next row. This uses the full view
                    // height, not the padded centre used in onDraw.
                    int delta = Math.round((event.getY() - centerY) / itemHeight);
                    scrollToIndex(getCurrentIndex() + delta);
                } else {
                    // A slow drag snaps to the nearest row.
                    scrollToIndex(getCurrentIndex());
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollToIndex(getCurrentIndex());
                recycleVelocityTracker();
                return true;
        }
        // Other actions, such as extra pointers, are consumed without effect.
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns true while a fling or snap is running, and each frame copies its position into
        // offset.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            notifyScrolled();
            invalidate();
            // When the animation ends, onScrollEnd either starts a snap or reports the selection.
            if (scroller.isFinished()) {
                onScrollEnd();
            }
        }
    }

    private void scrollByPixels(int dy) {
        // Clamps to 0..maxOffset so a drag cannot pass the first or last row.
        offset = Math.max(0, Math.min(offset + dy, maxOffset()));
        notifyScrolled();
        invalidate();
    }

    private void scrollToIndex(int index) {
        index = Math.max(0, Math.min(index, data.size() - 1));
        int target = (int) (index * itemHeight);
        // Already aligned, so no scroll will run; the selection is reported at once.
        if (target == offset) {
            onScrollEnd();
            return;
        }
        scroller.startScroll(0, offset, 0, target - offset, 200);
        invalidate();
    }

    /**
     * 滚动停止：惯性滚动停下时先对齐到最近一项，对齐后回调选中
     */
    private void onScrollEnd() {
        int index = getCurrentIndex();
        int target = (int) (index * itemHeight);
        // A fling can stop between rows, so a 150ms snap is started. When it finishes,
        // computeScroll calls this method again; target then equals offset, because the snap ends
        // exactly on target, and the listener fires.
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 150);
            invalidate();
            return;
        }
        if (onSelectListener != null) {
            onSelectListener.onItemSelected(index, data.get(index));
        }
    }

    private void notifyScrolled() {
        int index = getCurrentIndex();
        if (index != lastScrolledIndex) {
            lastScrolledIndex = index;
            if (onSelectListener != null) {
                onSelectListener.onItemScrolled(index, data.get(index));
            }
        }
    }

    private int getCurrentIndex() {
        if (data.isEmpty() || itemHeight <= 0) {
            return 0;
        }
        // Rounds to the nearest row, e.g. offset 130 with 80px rows gives 1.625, which rounds to
        // 2.
        int index = Math.round(offset / itemHeight);
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    private int maxOffset() {
        // The offset of the last row, e.g. ten items with 80px rows gives 720; an empty list gives
        // 0.
        return (int) (Math.max(0, data.size() - 1) * itemHeight);
    }

    private void recycleVelocityTracker() {
        // The tracker goes back to the pool, and a new one is obtained on the next touch.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnWheelSelectListener {
        /**
         * 停止滚动后的选中项
         */
        void onItemSelected(int id, String text);

        /**
         * 滚动过程中经过的选中项
         */
        void onItemScrolled(int id, String text);
    }
}
