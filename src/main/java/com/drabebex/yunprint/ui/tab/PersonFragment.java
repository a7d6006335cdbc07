/*
 * Shows the user's avatar and name on the personal tab and routes ten tappable views to other
 * screens or actions. onResume reloads the record from DataUtils.getUserInfo() each time the
 * fragment resumes and redraws both views. onViewClicked opens the profile, order, share,
 * feedback, document-scan or QR-scan screen, or runs the update check. It can also open a bottom
 * logout dialog, whose confirm button unbinds the push alias, clears the stored login state and
 * restarts at the login screen.
 */
package com.drabebex.yunprint.ui.tab;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bushijie.baselib.utils.Remember;
import com.bushijie.baselib.views.transformations.CropCircleTransformation;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseFragment;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.ui.feedback.FeedbackActivity;
import com.drabebex.yunprint.ui.order.OrderStatusActivity;
import com.drabebex.yunprint.ui.person.ProfileActivity;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.drabebex.yunprint.ui.qrcode.ScanQRCodeActivity;
import com.drabebex.yunprint.ui.scandoc.documentcapture.ScanDocActivity;
import com.drabebex.yunprint.ui.share.ShareActivity;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.UpdateUtils;
import com.igexin.sdk.PushManager;

public class PersonFragment extends BaseFragment {
    private static final String TAG = PersonFragment.class.getSimpleName();
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    /**
     * The record is used without a null check, so a user record must be available whenever the
     * fragment resumes.
     */
    private void updateUserInfo() {
        UserInfo userInfo = DataUtils.getUserInfo();
        // Glide crops the avatar to a circle before placing it in mIvAvatar.
        Glide.with(getActivity()).load(userInfo.getAvatar()).bitmapTransform(new Transformation[]{
                new CropCircleTransformation(getActivity())
        }).into(mIvAvatar);

        // A phone-number nickname keeps only its first three and last four characters: 13800001234
        // shows as 138****1234. Any other nickname, including null, is shown unchanged.
        if (userInfo.getNickname() != null && DataUtils.isPhoneNum(userInfo.getNickname())) {
            mTvUserName.setText(userInfo.getNickname().substring(0, 3)
                    + "****" + userInfo.getNickname().substring(userInfo.getNickname().length() - 4, userInfo.getNickname().length()));
        } else {
            mTvUserName.setText(userInfo.getNickname());
        }

    }

    @OnClick({R.id.iv_avatar, R.id.tv_user_name, R.id.iv_arrow_right, R.id.ll_my_order, R.id.ll_share_friend, R.id.ll_go_feedback, R.id.ll_logout, R.id.ll_scan, R.id.ll_scan_qrcode, R.id.ll_check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Avatar, name and arrow share this branch, so tapping any of them opens the profile.
            case R.id.iv_avatar:
            case R.id.tv_user_name:
            case R.id.iv_arrow_right:
                /* 进入用户资料设置*/
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(getActivity(), OrderStatusActivity.class));
                break;
            case R.id.ll_share_friend:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.ll_go_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.ll_logout:
                showLogoutDialog();
                break;
            case R.id.ll_scan:
                startActivity(new Intent(getActivity(), ScanDocActivity.class));
                break;

            case R.id.ll_scan_qrcode:
                startActivity(new Intent(getActivity(), ScanQRCodeActivity.class));
                break;
            case R.id.ll_check_update:
                UpdateUtils.check(getActivity(),true);
                break;

        }
    }

    /**
     * 展示确定退出dialog
     */
    public void showLogoutDialog() {
        // The dialog is shown before its window is configured. AlertDialog installs its own
        // content when shown, so the custom layout set afterward replaces it.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(), R.style.dialog_style).create();
        dialog.setCanceledOnTouchOutside(true);//设置点击外部取消
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_logout_dialog);

        // Full width and pinned to the bottom, so the dialog sits along the lower screen edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        window.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BaseApp.getInstance().finishAllActivity(getActivity());
                // Reads the user id through DataUtils.getUserInfo() before the stored "userinfo"
                // entry is set to null below. The unbind result is only logged.
                com.logger.util.LogUtils.d("isBindAlias"+PushManager.getInstance().unBindAlias(getActivity(), String.valueOf(DataUtils.getUserInfo().getId()), true));
                Remember.putObject("userinfo", null);
                Remember.putBoolean("is_login", false);
                dialog.dismiss();

                //跳转到登录页面
                startActivity(new Intent(getActivity(), NewLoginActivity.class));
                // Finishing the hosting activity keeps back from returning to the logged-out home
                // screen.
                getActivity().finish();

            }
        });

        window.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog. A tap outside does the same, because of
                // setCanceledOnTouchOutside(true).
                dialog.dismiss();
            }
        });


    }

}
