/*
 * Supplies a view pager with one file-filter page per title, and each title serves as both the tab
 * label and the file type given to that page's fragment, so the titles array fixes the page count
 * and order.
 */
package com.drabebex.yunprint.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabebex.yunprint.ui.category.fragment.FileFilterFragment;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    String[] titles;

    public CategoryPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment carrying the title as its file type;
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet.
        Bundle bundle = new Bundle();
        bundle.putString(FileFilterFragment.fileTypeKey, titles[position]);
        return FileFilterFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
