/*
 * Detects soft keyboard show and hide by watching the visible height of an activity's window.
 * Every global layout of the decor view reads the visible display frame and compares its height
 * with previousHeight: the first reading only sets that baseline, a drop of more than 200 px
 * reports keyBoardShow and a rise of more than 200 px reports keyBoardHide, each with the
 * difference. setListener builds the watcher and attaches the callback in one step.
 */
package com.drabebex.yunprint.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * @description: 键盘监听事件，监听键盘什么时候显示什么时候隐藏（高度）
 */
public class SoftKeyBoardListener {
    private View decorView;
    private OnSoftKeyBoardChangeListener changeListener;

    public SoftKeyBoardListener(final Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect rect = new Rect();
                SoftKeyBoardListener.this.decorView.getWindowVisibleDisplayFrame(rect);
                //获取可视部分的高度
                int height = rect.height();
                System.out.println("" + height);

                // Zero marks that there is no baseline yet, so the first layout is recorded
                // without a callback.
                if (previousHeight == 0) {
                    previousHeight = height;
                    return;
                }
                //高度未变化，键盘状态没有改变，函数返回
                if (previousHeight == height) {
                    return;
                }
                //如果和之前的高度差大于200识别为键盘展开状态
                if (previousHeight - height > 200) {

                    //回调键盘弹起方法，并传递差距的高度
                    if (changeListener != null) {
                        changeListener.keyBoardShow(previousHeight - height);
                    }

                    // The baseline moves only on a reported change, e.g. 1800 then 1000 reports
                    // show(800), and back to 1800 reports hide(800); smaller shifts leave it
                    // unchanged, so they add up against the old value.
                    previousHeight = height;
                } else if (height - previousHeight > 200) {
                    if (changeListener != null) {
                        changeListener.keyBoardHide(height - previousHeight);
                    }
                    previousHeight = height;
                }
            }
        });
    }

    int previousHeight;


    private void setChangeListener(OnSoftKeyBoardChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener changeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setChangeListener(changeListener);
    }


    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
