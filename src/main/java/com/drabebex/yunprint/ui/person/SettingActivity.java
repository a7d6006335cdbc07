/*
 * Settings screen that shows the temp-directory cache size, a persisted push switch and a version
 * label, and sends each row click to the presenter. The presenter calls back into clearCache,
 * showLogoutDialog and the loading methods. Confirming logout closes other activities, clears
 * login data and opens the login screen. The logout dialog is kept in a field so onDestroy can
 * dismiss it.
 */
package com.drabebex.yunprint.ui.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.drabebex.yunprint.utils.DataCleanManager;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.UIUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;

public class SettingActivity extends BaseToolbarActivity<SettingPresenter> implements SettingView {
    @BindView(R.id.sb_md)
    SwitchButton mSbMd;
    @BindView(R.id.sb_ios)
    SwitchButton mSbIos;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.tv_app_version)
    TextView mTvAppVersion;

    private AlertDialog dialog;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new SettingPresenter(this, this);

        try {
            // The displayed size is measured on the app's temp directory.
            mTvCacheSize.setText(DataCleanManager.getCacheSize(new File((FileUtil.getFilePath(AppConstants.TEMP_DIR_NAME)))));
        } catch (Exception e) {
            // Any failure while measuring leaves the label at 0KB instead of breaking screen
            // setup.
            mTvCacheSize.setText("0KB");
            e.printStackTrace();
        }

        // The push preference defaults to on when it has never been stored, and every toggle is
        // saved at once under the same key.
        mSbIos.setChecked(Remember.getBoolean("PUSH_STATUS", true));
        mSbIos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Remember.putBoolean("PUSH_STATUS",isChecked);
                if (isChecked){
                    com.logger.util.LogUtils.e("打开推送");
                }
            }
        });

        mTvAppVersion.setText("v1.7");
    }

    @Override
    public void init() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_person;
    }

    @OnClick({R.id.fl_logout, R.id.fl_notice_status, R.id.fl_help_us_dev, R.id.tv_cache_size,
            R.id.fl_clear_cache, R.id.fl_service_agreement, R.id.fl_recharge_agreement,
            R.id.fl_coupons_explain, R.id.check_update})
    public void onClick(View view) {
        // tv_cache_size is wired to this handler but has no case, so tapping the size label does
        // nothing.
        switch (view.getId()) {
            case R.id.fl_logout:
                mPresenter.logout();
                break;
            case R.id.fl_notice_status:
                mPresenter.toggleNoticeStatus();
                break;
            case R.id.fl_help_us_dev:
                mPresenter.openFeedback();
                break;

            case R.id.fl_clear_cache:// 点击清除缓存
                mPresenter.clearCache();
                break;
            case R.id.fl_service_agreement:
                // 点击打开服务协议
                mPresenter.openServiceAgreement();
                break;
            case R.id.fl_recharge_agreement:
                // 点击打开充值协议
                mPresenter.openRechargeAgreement();
                break;
            case R.id.fl_coupons_explain:
                //点击打开优惠券说明
                mPresenter.openCouponsExplain();
                break;
            case R.id.check_update: // 检查更新
                mPresenter.checkUpdate();
                break;
        }
    }

    @Override
    public void clearCache() {

        // The label is reset to 0KB directly instead of being measured again after cleaning.
        DataCleanManager.cleanCustomCache(getCacheDir());
        mTvCacheSize.setText("0KB");

    }

    @Override
    public void showLogoutDialog() {
        // The dialog is also stored in the field so onDestroy can dismiss it if the activity is
        // destroyed while the dialog is showing.
        final AlertDialog logoutDialog = dialog = new AlertDialog.Builder(this, R.style.dialog_style).create();
        logoutDialog.setCanceledOnTouchOutside(true);
        logoutDialog.show();
        Window window = logoutDialog.getWindow();
        window.setContentView(R.layout.layout_logout_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        View btnLogout = window.findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on confirm: finish activities through the app instance, clear stored login
                // data, dismiss the dialog, start the login screen, then finish this activity.
                BaseApp.getInstance().finishAllActivity(SettingActivity.this);
                DataUtils.logOut();
                logoutDialog.dismiss();
                startActivity(new Intent(SettingActivity.this, NewLoginActivity.class));
                finish();
            }
        });
        View btnCancel = window.findViewById(R.id.btn_dismiss);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still showing keeps its window from outliving the destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Created on the first showLoading and reused by later calls.
     */
    Dialog loadingDialog;

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = UIUtils.showLoading(this);
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Before any showLoading the dialog is null, so this does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
