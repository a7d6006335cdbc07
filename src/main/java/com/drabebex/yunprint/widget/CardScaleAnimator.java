/*
 * A snap helper that aligns the nearest card to the centre once scrolling settles, unless atEdge
 * says the list rests on its first or last card. In that case it reports no distance to travel.
 */
package com.drabebex.yunprint.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片列表的吸附：松手后把最近的卡片对齐到中间。列表停在第一张或最后一张卡片时（atEdge）不再吸附，
 * 避免首尾卡片被拉回中间。
 */
public class CardScaleAnimator extends LinearSnapHelper {

    /**
     * 由 CardScaleHelper 在滚动状态变化时设置
     */
    public boolean atEdge = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (atEdge) {
            // A zero distance on both axes means the snap does not move the list, so the card
            // stays where scrolling stopped.
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
