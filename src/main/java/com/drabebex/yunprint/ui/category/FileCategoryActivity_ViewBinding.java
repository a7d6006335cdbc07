/*
 * Binds FileCategoryActivity to its layout in ButterKnife form. The constructor looks up each view
 * by id into the activity's fields and attaches debouncing click listeners to the back and search
 * views; both listeners call target.onClick with the clicked view. unbind reverses this once and
 * must not be called again.
 */
package com.drabebex.yunprint.ui.category;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class FileCategoryActivity_ViewBinding implements Unbinder {

    private FileCategoryActivity target;

    /**
     * The two clickable views are kept here so that unbind can detach their listeners after the
     * target's fields have been set to null.
     */
    private View backView;
    private View searchView;

    public FileCategoryActivity_ViewBinding(final FileCategoryActivity target, View source) {
        this.target = target;

        target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener filters rapid repeated taps before forwarding the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClick'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FileCategoryActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTitleBar = null;
        target.mIvBack = null;
        target.mIvSearch = null;
        target.mTvViewTitle = null;
        target.tabLayout = null;
        target.viewPager = null;

        // The saved views are used here because the target's fields were set to null just above.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
