package com.drabebex.yunprint.ui.gxy.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.rodom.scan.capture.CaptureActivity;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.gxy.document.DocumentActivity;

/**
 * Document print hub, opened from the home file tile and the "print document" launcher shortcut.
 * It offers the two ways into the document flow: my documents (which also holds the WeChat, QQ,
 * WPS and other-way imports) and scanning a paper document.
 */
public class HomeSecondFileActivity extends BaseToolbarActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_second_file;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.print_document);
        }
        findViewById(R.id.home_second_file_document).setOnClickListener(HomeSecondFileFirstClickListener.create(this));
        findViewById(R.id.home_second_file_scan).setOnClickListener(HomeSecondFileSecondClickListener.create(this));
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_second_file_document:
                startActivity(new Intent(this, DocumentActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getDOCPRINT_DOC(), this);
                break;
            case R.id.home_second_file_scan:
                startActivity(new Intent(this, CaptureActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getDOCPRINT_DOCSCAN(), this);
                break;
        }
    }
}
