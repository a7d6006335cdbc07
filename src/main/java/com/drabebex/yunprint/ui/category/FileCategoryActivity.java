/*
 * Screen that lists files by category in five fixed tabs ("全部", doc, xls, ppt, pdf) backed by a
 * ViewPager. init builds the pager adapter from the title array, links the TabLayout to the pager
 * and adds a listener that moves the pager when a tab is tapped. In the title bar, the back button
 * finishes the activity and the search button passes the request to the presenter.
 */
package com.drabebex.yunprint.ui.category;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;

public class FileCategoryActivity extends BaseActivity<FileCategoryPresenter> implements FileCategoryView{

    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new FileCategoryPresenter(this,this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_file_category;
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    public String provideTitle() {
        return "文件分类";
    }

    @Override
    public void init() {
        // The adapter is given this array, so its length and order set the number and order of
        // tabs and pages.
        String[] titleArr = {"全部", "doc", "xls", "ppt", "pdf"};

        FileCategoryPagerAdapter adapter = new FileCategoryPagerAdapter(getSupportFragmentManager(),titleArr);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        // This is called after setAdapter so that the tabs are created from the adapter that is
        // already attached.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setScrollPosition(0,0,true);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // MODE_FIXED with GRAVITY_FILL makes all five tabs share the bar width equally, without
        // horizontal scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Only onTabSelected() acts, moving the pager to the tapped tab's position. onTabUnselected() and
        // onTabReselected() are left empty.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * One handler serves both buttons and branches on the id of the clicked view.
     */
    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                mPresenter.openSearch();
                break;
        }
    }
}
