/*
 * Draws a horizontal row of dot images that follows a MyViewPager's selected page. setPageCount
 * rebuilds one ImageView per page and highlights the first one. setViewPager registers this view
 * as the pager's page-change listener, and from then on onPageSelected repaints the dots. All
 * three pager callbacks are passed on to an optional OnIndicatorChangeListener. With a page count
 * of one or less, the row is emptied and made invisible.
 */
package com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.utils.DisplayUtils;

public class ViewPagerIndicator extends LinearLayout implements MyViewPager.OnPageChangeListener {

    private MyViewPager viewPager;
    private OnIndicatorChangeListener indicatorChangeListener;

    private Context context;

    private int normalIndicatorRes = R.drawable.gxy_page_indicator;
    private int focusedIndicatorRes = R.drawable.gxy_page_indicator_focused;

    /**
     * Gap in pixels placed before each dot, converted once from 20dp in init.
     */
    private int itemMargin;

    /**
     * Used as the modulus in highlightIndicator. setPageCount must therefore be called with a
     * non-zero count before the pager selects a page, because the initial zero makes the remainder
     * throw ArithmeticException.
     */
    private int pageCount = 0;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    private void init() {

        itemMargin = DisplayUtils.dip2px(20 , BaseApp.getInstance());

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setPageCount(int pageCount) {

        // Clearing first lets the count be reset without old dots piling up.
        removeAllViews();

        this.pageCount = pageCount;
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                ImageView indicator = new ImageView(context);
                indicator.setImageResource(normalIndicatorRes);
                LinearLayout.LayoutParams layoutParams = new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only a left margin is set, so the first dot is also offset from the start of the
                // row.
                layoutParams.leftMargin = itemMargin;
                addView(indicator, layoutParams);
            }
            highlightIndicator(0);
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    private void highlightIndicator(int position) {

        // Folds the pager position onto a dot index. For example, 3 pages and position 7 give 7 %
        // 3 = 1, which is the second dot.
        int fakePosition = position % pageCount;

        for (int i = 0; i < getChildCount(); i++) {
            ImageView childAt = (ImageView) getChildAt(i);

            if (i == fakePosition) {
                childAt.setImageResource(focusedIndicatorRes);
            } else {
                childAt.setImageResource(normalIndicatorRes);
            }
        }
    }

    public MyViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(MyViewPager viewPager) {
        this.viewPager = viewPager;
        // Dereferences the argument at once, so passing null throws.
        this.viewPager.setOnPageChangeListener(this);
    }

    public OnIndicatorChangeListener getOnIndicatorChangeListener() {
        return indicatorChangeListener;
    }

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener indicatorChangeListener) {
        this.indicatorChangeListener = indicatorChangeListener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicatorChangeListener != null)
            indicatorChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicatorChangeListener != null)
            indicatorChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (indicatorChangeListener != null)
            indicatorChangeListener.onPageSelected(position);

        // The outside listener is told first, and the dots are repainted afterwards.
        highlightIndicator(position);
    }

    public interface OnIndicatorChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

    }
}
