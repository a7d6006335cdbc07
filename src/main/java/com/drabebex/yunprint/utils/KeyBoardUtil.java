/*
 * Static helpers that show and hide the soft keyboard through the system InputMethodManager,
 * either for one view's window or for a whole activity window. The delayed variants post to the
 * EditText's message queue and later call showSoftInput on the UI thread. A keyboard shown with
 * SHOW_FORCED ignores a HIDE_NOT_ALWAYS request, so hideSoftInput leaves one opened by
 * openKeyboard in place, while closeKeyboard, passing 0, hides it. isShouldHideInput reports
 * whether a touch lands outside an EditText.
 */
package com.drabebex.yunprint.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyBoardUtil {
    /**
     * 关闭软键盘
     *
     * @param text    输入框
     * @param context 上下文
     */
    public static void closeKeyboard(EditText text, Context context) {
        // A null context or field makes this a no-op; the field's window token ties the hide
        // request to the window holding it.
        if (context != null && null != text) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(View view, Context context) {
        if (context != null && null != view) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     */
    public static void openKeyboard(EditText text, Context context) {
        if (context != null && null != text) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Both calls ask for forced display, so the keyboard stays up until an explicit hide
            // such as closeKeyboard.
            imm.showSoftInput(text, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     *
     * @param mEditText
     */
    public static void showSoftInput(Activity activity, EditText mEditText) {
        if (mEditText == null)
            return;
        // Focus is requested first so the input method targets this field; the service comes from
        // the EditText's own context.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    /**
     * 显示键盘（延迟）
     *
     * @param activity
     * @param editText
     */
    public static void showSoftInputDelay(final Activity activity, final EditText editText) {
        // The 300 ms delay runs on the view's handler, and editText must not be null since the
        // post is made on it.
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                showSoftInput(activity, editText);
            }
        }, 300);
    }

    /**
     * 显示键盘（延迟/自定义时间）
     *
     * @param activity
     * @param editText
     */
    public static void showSoftInputDelay(final Activity activity, final EditText editText,
                                          int delayTime) {
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                showSoftInput(activity, editText);
            }
        }, delayTime);
    }

    /**
     * 判断点击的地方是否是输入框
     *
     * @param v
     * @param event
     * @return
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // 是否需要隐藏软键盘（点击的不是输入框）
        if (v != null && (v instanceof EditText)) {
            // Bounds are taken in window coordinates, so the event must report X and Y in that
            // same space.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Strict comparisons treat the border as outside: for a field at (40, 100) sized 200
            // by 50, a touch at (240, 120) returns true, while (100, 120) returns false.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // Null or non-EditText views always count as outside.
        return true;
    }
}
