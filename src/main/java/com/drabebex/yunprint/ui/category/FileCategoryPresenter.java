/*
 * Presenter for the file category screen whose only action opens SearchActivity with the
 * presenter's context.
 */
package com.drabebex.yunprint.ui.category;

import android.content.Context;
import android.content.Intent;

import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.ui.search.SearchActivity;

public class FileCategoryPresenter extends BasePresenter<FileCategoryView> {

    public FileCategoryPresenter(Context context, FileCategoryView iView) {
        super(context, iView);
    }

    /**
     * Opens the local file search.
     */
    public void openSearch() {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * Empty, as the presenter starts no work to stop.
     */
    @Override
    public void release() {

    }
}
