/*
 * Shows the remaining time as mm:ss and calls the finish listener when it reaches zero, driven by
 * a CountDownTimer that ticks every second. countDownTimes holds the remaining milliseconds and is
 * updated on each tick, so stopping and starting again resumes from the last tick. The timer field
 * holds the one running timer; starting again, stopping and detaching from the window all cancel
 * it.
 */
package com.drabebex.yunprint.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时文字，按 "mm:ss" 每秒刷新剩余时间，到时回调 OnCountDownFinishListener。
 * 用法：setCountDownTimes(剩余毫秒) → setOnCountDownFinishListener → startCountDown。
 */
public class TimeCountDownTextView extends AppCompatTextView {

    private long countDownTimes;
    private CountDownTimer timer;
    private OnCountDownFinishListener onCountDownFinishListener;

    public TimeCountDownTextView(Context context) {
        super(context);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 剩余毫秒数，负数按 0 处理
     */
    public void setCountDownTimes(long countDownTimes) {
        // The value is stored as given; a zero or negative value is handled when the countdown
        // starts.
        this.countDownTimes = countDownTimes;
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.onCountDownFinishListener = listener;
    }

    /**
     * 开始倒计时。已在倒计时（如列表复用）时先停止旧的
     */
    public void startCountDown() {
        // Stopping first ensures only one timer ever updates this view, e.g. when a list row is
        // rebound.
        stopCountDown();
        // Zero or less shows 00:00 and calls the listener at once, synchronously, without creating
        // a timer.
        if (countDownTimes <= 0) {
            showTime(0);
            onFinish();
            return;
        }
        showTime(countDownTimes);
        timer = new CountDownTimer(countDownTimes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping the field current is what lets a later startCountDown continue from
                // here.
                countDownTimes = millisUntilFinished;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownTimes = 0;
                // The field is cleared before the listener runs, so the listener may start a new
                // countdown.
                timer = null;
                showTime(0);
                // The qualified call reaches the view's private onFinish, which notifies the
                // listener, rather than the timer's own onFinish.
                TimeCountDownTextView.this.onFinish();
            }
        };
        timer.start();
    }

    public void start() {
        startCountDown();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from updating a view that is off screen; the finish
        // listener is not called in this case.
        stopCountDown();
    }

    private void onFinish() {
        if (onCountDownFinishListener != null) {
            onCountDownFinishListener.onCountDownFinish();
        }
    }

    private void showTime(long millis) {
        // Rounds up to whole seconds: 61500ms gives 62, shown as "01:02". Likewise 1ms shows
        // "00:01" and 0 shows "00:00". The fixed locale keeps the output independent of the device
        // locale.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }
}
