/*
 * Gives the pager one OrderStatusFragment per title, and each fragment gets its title as the
 * "ORDER_TYPE" argument. The page count and the page titles both come from the same array.
 */
package com.drabebex.yunprint.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabebex.yunprint.ui.order.status.OrderStatusFragment;

public class OrderStatusPagerAdapter extends FragmentPagerAdapter {
    String[] titles;

    public OrderStatusPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle is built for every page; FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for that position.
        Bundle arguments = new Bundle();
        arguments.putString("ORDER_TYPE", titles[position]);
        return OrderStatusFragment.newInstance(arguments);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
