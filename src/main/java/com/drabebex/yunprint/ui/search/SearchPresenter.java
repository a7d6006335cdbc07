/*
 * Runs a name search through the FileDao singleton and hands the list straight to the view.
 */
package com.drabebex.yunprint.ui.search;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.db.FileDao;

/**
 * Searches the indexed local files by name.
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    public SearchPresenter(Context context, SearchView iView) {
        super(context, iView);
    }

    /**
     * key reaches searchByName unchanged, and the search finishes before this method returns.
     */
    public void search(String key) {
        iView.showSearchResults(FileDao.getInstance().searchByName(key));
    }

    @Override
    public void release() {

    }
}
