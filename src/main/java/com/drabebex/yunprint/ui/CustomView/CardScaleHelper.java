/*
 * Tracks a horizontally scrolling RecyclerView of cards to keep the current card index. Scroll
 * deltas add up into an offset, which is divided by the card width to get the position; a changed
 * position posts the activity's callback after 150 ms. The card width is measured after layout in
 * a posted runnable, which also attaches the CardScaleAnimator and sets its atEdge flag from
 * scroll state.
 */
package com.drabebex.yunprint.ui.CustomView;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.drabebex.yunprint.ui.gxy.map.AMapMainActivity;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.widget.CardScaleAnimator;

public class CardScaleHelper {

    private static final String TAG = "CardScaleHelper";

    private Context context;
    private int currentPosition;//当前位置
    private int scrollOffset;//当前位置偏移
    private int itemWidth;
    /**
     * Width used for all offset and position arithmetic; zero until the posted layout runnable
     * sets it.
     */
    private int itemWidthCopy;

    private int margin = 1;//用于缩小卡片宽度的
    private int padding = 10;//屏幕左右两边的边距
    private int screenWidth;

    private Handler handler = new Handler();

    private CardScaleAnimator scaleHelper = new CardScaleAnimator();
    private AMapMainActivity activity;

    public CardScaleHelper(AMapMainActivity activity) {
        this.activity = activity;
    }

    public void attachToRecyclerView(final RecyclerView mRecyclerView) {

        context = mRecyclerView.getContext();
        // 设置滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At the edge when resting at the first or last card's offset; for example, 5
                    // cards of width 1000 put the last at 4000.
                    boolean s = (scrollOffset == 0 ||
                                    scrollOffset == positionToOffset(mRecyclerView.getAdapter().getItemCount() - 1)
                    );
                    scaleHelper.atEdge = s;
                } else {
                    scaleHelper.atEdge = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is the running sum of dx since it was last set from a position.
                scrollOffset += dx;

                updateCurrentPosition();
            }
        });

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                screenWidth = DisplayUtils.getScreenWidthPixels(activity);
                // Subtracts 2 × (margin + padding) = 22 dp; on a 1080 px screen where 22 dp is 66
                // px, each card is 1014 px wide.
                itemWidth = screenWidth - DisplayUtils.dip2px(2 * (margin + padding), context);
                itemWidthCopy = itemWidth;

                // Resyncs the offset with the position, since one set before layout was computed
                // with width 0.
                scrollOffset = currentPosition * itemWidthCopy;

                // Attached only after the width is known.
                scaleHelper.attachToRecyclerView(mRecyclerView);
            }
        });

    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Offset is set from the position. Before layout the width is 0, so the posted layout
        // runnable sets it again from the position.
        this.scrollOffset = positionToOffset(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private int positionToOffset(int position) {
        return position * itemWidthCopy;
    }


    private void updateCurrentPosition() {
        // Avoids division by zero before layout has set the width.
        if (itemWidthCopy <= 0) return;
        // The position changes only after scrolling a full card width from the current card; with
        // width 1000 and position 2, an offset of 2999 keeps 2 while 3000 gives 3.
        if (Math.abs(scrollOffset - (currentPosition * itemWidthCopy)) >= itemWidthCopy) {
            // Integer division rounds down for non-negative offsets; for example, 3500 / 1000
            // gives 3.
            currentPosition = (scrollOffset / itemWidthCopy);
            // Each change posts another delayed callback, so fast scrolling can queue several.
            handler.postDelayed(activity.getNotifyPositionchanged(), 150);//将回调写入队列，延迟进行
        }
    }

}
