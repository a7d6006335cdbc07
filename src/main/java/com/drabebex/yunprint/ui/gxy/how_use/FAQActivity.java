/*
 * Shows a fixed layout of questions and answers. init only sets the action bar title, and skips
 * that when the activity has no action bar.
 */
package com.drabebex.yunprint.ui.gxy.how_use;

import android.os.Bundle;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;

/**
 * Static page of frequently asked questions, opened from customer service.
 */
public class FAQActivity extends BaseToolbarActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.screens_a_faq_title);
        }
    }
}
