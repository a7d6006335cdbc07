/*
 * Screen that only shows the gxy_activity_how_get layout, opened from the coupon screen's menu; it
 * has no presenter and does nothing in init.
 */
package com.drabebex.yunprint.ui.gxy.coupon;

import android.os.Bundle;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;

public class HowGetActivity extends BaseToolbarActivity {


    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_how_get;
    }

    @Override
    protected void init() {

    }
}
