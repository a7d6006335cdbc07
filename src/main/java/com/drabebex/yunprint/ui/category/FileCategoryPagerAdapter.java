package com.drabebex.yunprint.ui.category;

import android.support.v4.app.FragmentManager;

/**
 * The file category tabs: one FileFilterFragment per title, as CategoryPagerAdapter builds them.
 */
public class FileCategoryPagerAdapter extends CategoryPagerAdapter {

    public FileCategoryPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles);
    }
}
