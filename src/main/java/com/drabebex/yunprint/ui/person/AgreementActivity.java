/*
 * Shows one of several fixed agreement or explanation screens. It picks the layout by comparing
 * the "title" intent extra with four string resources, and it reuses that title as the toolbar
 * caption. The title is stored while the layout id is requested, and init reads it later, so init
 * depends on provideContentViewId having run first.
 */
package com.drabebex.yunprint.ui.person;

import android.os.Bundle;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;

public class AgreementActivity extends BaseToolbarActivity<AgreementPresenter> implements AgreementView {

    private String title;

    @Override
    protected int provideContentViewId() {
        title = getIntent().getStringExtra("title");
        if (title.equals(getString(R.string.service_agreement))) {
            return R.layout.activity_agreement;
        } else if (title.equals(getString(R.string.recharge_agreement))){
            return R.layout.activity_recharge_agreement;
        } else if (title.equals(getString(R.string.coupons_explain))){
            return R.layout.activity_coupon_explain;
        }else if (title.equals(getString(R.string.invite_agreement))){
            return R.layout.activity_invite_agreement;
        }
        // A title that matches none of the four strings falls back to the service agreement
        // layout.
        return R.layout.activity_agreement;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // Some themes have no action bar, so the title is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onContentFailed() {

    }
}
