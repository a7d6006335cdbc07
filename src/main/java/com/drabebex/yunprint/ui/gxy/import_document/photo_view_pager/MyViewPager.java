/*
 * A ViewPager that adds only the two standard constructors, so it inflates from XML or code and
 * pages exactly like a plain ViewPager.
 */
package com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 导入引导等页面使用的 ViewPager，页码指示器（ViewPagerIndicator、TextViewIndicatorForViewPager）
 * 通过 setOnPageChangeListener 跟随它的当前页。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
