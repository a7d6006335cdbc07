package com.drabebex.yunprint.ui.welcome;

import android.os.Bundle;
import android.view.View;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.ui.gxy.import_document.ImportDocumentActivity;

/**
 * Old file-tab entry "from WeChat": explains how a file received in WeChat is sent to this app
 * (open it in WeChat, then "open with other app" and pick this app, which receives it through
 * ReceiveFileActivity), with a button that opens WeChat.
 */
public class WeiXinActivity extends BaseToolbarActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_weixin;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.screens_a_weixin_title);
        }
        findViewById(R.id.weixin_open_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApp.getInstance().checkExistence(WeiXinActivity.this, ImportDocumentActivity.WECHAT_APP[0])) {
                    BaseApp.getInstance().startOthers(WeiXinActivity.this, ImportDocumentActivity.WECHAT_APP[0], ImportDocumentActivity.WECHAT_APP[1]);
                } else {
                    showMessage("未安装此应用");
                }
            }
        });
    }
}
