/*
 * Presenter for the search screen; it only passes context and view to BasePresenter, and release
 * does nothing.
 */
package com.drabebex.yunprint.ui.gxy.map.search;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

/**
 * 搜索页
 */
public class SearchGroupPresenter extends BasePresenter<SearchGroupView> {
    public SearchGroupPresenter(Context context, SearchGroupView baseView) {
        super(context, baseView);
    }

    @Override
    public void release() {

    }
}
