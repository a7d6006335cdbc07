package com.drabebex.yunprint.ui.gxy.how_use;

import android.os.Bundle;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;

/**
 * Static "how to use" page opened from the home guide icon and the drawer: the steps from
 * importing a file to taking the prints at a terminal.
 */
public class HowUseActivity extends BaseToolbarActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_how_use;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.screens_a_how_use_title);
        }
    }
}
