/*
 * Extends MyViewPager with pass-through constructors only, so it pages exactly like ViewPager.
 */
package com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 一页一张引导图片的 ViewPager（导入文档引导、网页导入引导）
 */
public class PhotoViewPager extends MyViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
