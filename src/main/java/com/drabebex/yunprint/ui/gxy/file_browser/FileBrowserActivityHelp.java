/*
 * Help screen with one button that launches the outside app for the source type passed under
 * EXTRA_TYPE. init reads the type once and sets the button text, and the click handler reuses the
 * stored type to check that the app's package is installed before starting it. Without the extra,
 * the type stays -1, the layout's text is kept and the button does nothing.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.ui.gxy.import_document.ImportDocumentActivity;

public class FileBrowserActivityHelp extends BaseToolbarActivity {

    /**
     * These values are matched against the int forwarded by FileBrowserActivity, whose
     * missing-value default is -1.
     */
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_BAIDU = 2;
    private int selectedType = -1;


    @BindView(R.id.go_tv)
    TextView goTv;
    public static final String EXTRA_TYPE = "INTENT_TYPE_EXTRA";


    @Override
    protected void init() {
        // Leaves selectedType at -1 when the extra is absent, so no case below or in the click
        // handler matches.
        if (!getIntent().hasExtra(EXTRA_TYPE)) return;
        selectedType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        switch (selectedType) {
            case TYPE_QQ:
                goTv.setText("前往QQ");
                break;
            case TYPE_BAIDU:
                goTv.setText("前往百度云");
                break;
            case TYPE_WECHAT:
                goTv.setText("前往微信");
                break;
        }
    }

    /**
     * Each case checks the package named by element 0 of the matching array from
     * ImportDocumentActivity and starts it with elements 0 and 1; an absent app only produces a
     * message.
     */
    @OnClick(R.id.go_tv)
    public void onViewClicked(View view) {
        switch (selectedType) {
            case TYPE_QQ:
                if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.QQ_APP[0]))
                    BaseApp.getInstance().startOthers(this, ImportDocumentActivity.QQ_APP[0], ImportDocumentActivity.QQ_APP[1]);
                else showMessage("未安装此应用");
                break;
            case TYPE_WECHAT:
                if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.WECHAT_APP[0]))
                    BaseApp.getInstance().startOthers(this, ImportDocumentActivity.WECHAT_APP[0], ImportDocumentActivity.WECHAT_APP[1]);
                else showMessage("未安装此应用");
                break;
            case TYPE_BAIDU:
                if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.BAIDUYUN_APP[0]))
                    BaseApp.getInstance().startOthers(this, ImportDocumentActivity.BAIDUYUN_APP[0], ImportDocumentActivity.BAIDUYUN_APP[1]);
                else showMessage("未安装此应用");
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_filebrowser_help;
    }

    /**
     * Left empty, so this screen creates no presenter.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
    }
}
