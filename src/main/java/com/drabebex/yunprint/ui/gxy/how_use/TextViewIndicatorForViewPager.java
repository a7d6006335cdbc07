/*
 * A text view that shows a MyViewPager's current page as "n/total". setViewPager registers this
 * view as the pager's page-change listener, and setPageCount stores the total and shows "1/total".
 * Each onPageSelected then rewrites the text using the 1-based position.
 */
package com.drabebex.yunprint.ui.gxy.how_use;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager.MyViewPager;

public class TextViewIndicatorForViewPager extends AppCompatTextView implements MyViewPager.OnPageChangeListener {
    private MyViewPager viewPager;
    /**
     * Total shown after the slash; set only through setPageCount.
     */
    int pageCount;

    public TextViewIndicatorForViewPager(Context context) {
        super(context);
    }

    public TextViewIndicatorForViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewIndicatorForViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setIndicatorText(int selectedIndex) {
        setText(String.valueOf(selectedIndex) + "/" + pageCount);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // With one page or none, the indicator is hidden, and INVISIBLE keeps its layout space.
        // With 5 pages it shows 1/5.
        if (pageCount > 1) {
            setIndicatorText(1);
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based, so position 2 of 5 shows 3/5.
        setIndicatorText(position + 1);
    }

    public void setViewPager(MyViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
    }
}
