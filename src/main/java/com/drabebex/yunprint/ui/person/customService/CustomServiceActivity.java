/*
 * Shows the customer service screen, with four tappable entries that the generated ViewBinding
 * routes to onClick. The WeChat entry copies the ID saved under "WEICHAT" in Remember to the
 * clipboard. The phone entry opens a contact dialog. The feedback entry passes the order IDs this
 * activity was started with to the presenter. The FAQ entry asks the presenter to open the FAQ
 * screen.
 */
package com.drabebex.yunprint.ui.person.customService;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.ui.qrcode.AlertPrintingActivity;
import com.drabebex.yunprint.utils.DialogUtils;

/**
 * 客服的界面
 */

public class CustomServiceActivity extends BaseToolbarActivity<CustomServicePresenter> implements CustomServiceView {

    @BindView(R.id.tv_service_weixin)
    TextView mServiceWxTv;//客服微信

    @BindView(R.id.tv_service_telephone)
    TextView mServiceTelTv;//客服电话

    @BindView(R.id.tv_feed_back)
    TextView mServiceFeedBackTv;//问题反馈


    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The activity passes itself as both the context and the view, and the presenter later
        // uses that context to start other activities.
        mPresenter = new CustomServicePresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_custom_service;
    }


    @Override
    protected void init() {

    }


    @OnClick({R.id.tv_service_weixin, R.id.tv_service_telephone,R.id.tv_feed_back, R.id.tv_frequently_asked})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_weixin:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // If no WeChat ID was ever stored, an empty string is copied, yet the toast still
                // appears.
                cm.setText(Remember.getString("WEICHAT", ""));
                Toast.makeText(this, R.string.copy_weixin_number, Toast.LENGTH_SHORT).show();
                break;

            case R.id.tv_service_telephone:
                DialogUtils.connectServiceDialog(this);
                break;

            case R.id.tv_feed_back:
                // The IDs come from whatever intent opened this screen. They are null if that
                // intent lacked the extra and are forwarded unchanged.
                int[] orderIds = getIntent().getIntArrayExtra(AlertPrintingActivity.EXTRA_ORDER_IDS);
                mPresenter.openFeedback(orderIds);
                break;

            case R.id.tv_frequently_asked:
                mPresenter.openFaq();
                break;
        }

    }
}
