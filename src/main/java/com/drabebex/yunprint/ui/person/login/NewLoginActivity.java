/*
 * Runs a phone-number login screen with third-party platform logins as an alternative. For the
 * phone path, the presenter may ask for an image captcha dialog; the user's entry goes back with
 * the captcha token to request the verification code, and the code and number then go to
 * checkRegistered. Platform logins go through UMShareAPI, whose authListener hands the returned
 * profile map to the presenter. The presenter answers through the LoginView callbacks here:
 * captcha URL and token, dialog show and dismiss, countdown, focus, and onBindSuccess, which
 * stores the user data through Remember. After that the screen opens print settings when a
 * FileModel came with the intent, otherwise it shows a welcome view and then home. The
 * loginInProgress flag is shared by every login path, and a layout listener hides the title bar
 * while the keyboard is up.
 */
package com.drabebex.yunprint.ui.person.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bushijie.baselib.utils.Remember;
import com.bushijie.baselib.views.transformations.CropCircleTransformation;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.drabebex.yunprint.ui.gxy.print_setting.PrintSettingActivity;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.DialogUtils;
import com.drabebex.yunprint.utils.KeyBoardUtil;
import com.drabebex.yunprint.utils.LocationUtils;
import com.logger.util.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * Implements AMapLocationListener so location updates feed getLatLng, and
 * DialogUtils.ClickListener so clicks in the captcha dialog reach dialogOnClick.
 */
public class NewLoginActivity extends BaseActivity<LoginPresenter> implements
        AMapLocationListener, LoginView, DialogUtils.ClickListener {

    @BindView(R.id.edt_phone_num)
    EditText mEdtPhoneNum;
    @BindView(R.id.edt_auth_code)
    EditText mEdtAuthCode;
    @BindView(R.id.get_identifycode)
    TextView mGetIdentifycode;
    @BindView(R.id.ll_xieyi)
    LinearLayout mLlXieyi;
    @BindView(R.id.do_login)
    ImageView mDoLogin;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    @BindView(R.id.line_phonenumber)
    View mLinePhone;
    @BindView(R.id.line_verify_code)
    View mLineVerify;

    @BindView(R.id.root_layout)
    LinearLayout mRootView;

    /**
     * Created in init and cancelled both on a successful login and in onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * Pixel difference between the root view height and the visible window frame above which the
     * keyboard counts as shown; init sets it to 300.
     */
    private int keyboardThreshold;
    /**
     * Set only once, on the first layout pass whose difference exceeds the threshold, to that
     * difference minus the threshold; for example, a difference of 900 px stores 600.
     */
    private int keyboardHeight;
    /**
     * Flips only when the difference crosses the threshold, so the title bar is toggled once per
     * keyboard change rather than on every layout pass.
     */
    private boolean keyboardShowing; // 现在输入法是否显示

    @BindView(R.id.welcome_ll)
    LinearLayout welcomeView;

    @BindView(R.id.welcome_use_tv)
    TextView welcomeUse;

    @BindView(R.id.dialog_welcome_avatar)
    ImageView avatarIv;

    boolean isVerifyPending = false;

    boolean isAgreed = true;
    //判断是否在登录流程中
    boolean loginInProgress = false;
    /**
     * Set in onDestroy so that the countdown's onFinish leaves the resend view alone after the
     * screen is gone.
     */
    private boolean destroyed = false;
    private FileModel fileModel = null;//从返回跳转过来如果携带了这个值则下一步直接跳转到打印设置页面

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Passes this activity for both constructor arguments; it is also the LoginView that the
        // presenter calls back.
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void init() {
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Fetching user info also performs authorization, so the single getPlatformInfo call in
        // each login method both authorizes and delivers the profile map to authListener.
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);

        // Sixty-second countdown ticking once a second; each tick shows whole seconds by integer
        // division, for example 59999 ms shows 59s, and onFinish makes the code button clickable
        // again with the resend label.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                if (mGetIdentifycode != null) {
                    mGetIdentifycode.setText(l / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if(!destroyed){
                    mGetIdentifycode.setClickable(true);
                    mGetIdentifycode.setText("重发");
                }
            }
        };

        // Login stays disabled until the code field holds at least four characters; the watcher in
        // setupInputListeners enables it.
        mDoLogin.setEnabled(false);
        keyboardThreshold = 300;
        // Removed again in onDestroy.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setupInputListeners();
        // A FileModel extra means login was reached from a print flow; onBindSuccess then opens
        // PrintSettingActivity instead of home.
        if(getIntent().hasExtra("FILE_MODEL")){
            fileModel = (FileModel)getIntent().getSerializableExtra("FILE_MODEL");
        }
        // Location updates arrive in onLocationChanged; the client is deactivated in
        // onBindSuccess, or in onDestroy when no login happened.
        LocationUtils.activate(getBaseContext(),this);
        mPresenter.checkUpdate();
    }

    /**
     * Colours the underline of whichever field has focus and ties the login button's enabled state
     * to the code length.
     */
    private void setupInputListeners(){
        mEdtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                    mLinePhone.setBackgroundColor(getResources().getColor(R.color.yellow_primary));
                else
                    mLinePhone.setBackgroundColor(getResources().getColor(R.color.login_line));
            }
        });

        mEdtAuthCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                    mLineVerify.setBackgroundColor(getResources().getColor(R.color.yellow_primary));
                else
                    mLineVerify.setBackgroundColor(getResources().getColor(R.color.login_line));
            }
        });

        mEdtAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Four or more characters enable the button; for example, three characters keep it
                // disabled. Only the code field is watched, so the phone number is validated later
                // in onClick.
                if(editable.length() >= 4){
                    mDoLogin.setEnabled(true);
                }else{
                    mDoLogin.setEnabled(false);
                }
            }
        });

    }

    //再次打开此页面时不会走init方法
    //所以在这里处理
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still return the first intent. A new
        // intent without the extra leaves any earlier fileModel in place.
        setIntent(intent);
        if(getIntent().hasExtra("FILE_MODEL")){
            fileModel = (FileModel)getIntent().getSerializableExtra("FILE_MODEL");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the guard on every resume lets the user try again after leaving the screen, for
        // example for a third-party app, even if no auth callback cleared it.
        loginInProgress = false;
    }

    private void hideTitleBar(){
        mLlTitle.setVisibility(View.GONE);
    }

    private void showTitleBar(){
        mLlTitle.setVisibility(View.VISIBLE);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener(){
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);

            // 根布局全部展开的时候的高度与软键盘显示时布局高度的差值即为软键盘的高度
            int rootViewDiff = mRootView.getRootView().getHeight() - (rect.bottom - rect.top);

            if(keyboardHeight == 0){
                if(rootViewDiff > keyboardThreshold){
                    keyboardHeight = rootViewDiff - keyboardThreshold;
                }
            }

            // Two-state check: the title bar is hidden only on the transition above the threshold
            // and shown only on the way back. With the threshold at 300, a difference of 50 keeps
            // it shown and 800 hides it.
            if (keyboardShowing) {
                if (rootViewDiff <= keyboardThreshold) {
                    keyboardShowing = false;
                    showTitleBar();
                }
            } else {
                if (rootViewDiff > keyboardThreshold) {
                    keyboardShowing = true;
                    hideTitleBar();
                }
            }
        }
    };

    /**
     * 重置登录流程状态
     */
    @Override
    public void resetSubmitting() {
        loginInProgress = false;
    }

    @Override
    public void showCaptchaDialog() {
        // The captcha dialog is built once and reused. The activity re-registers itself with
        // DialogUtils first in case another listener took its place. Each call reloads the image
        // from captchaUrl, so setCaptchaUrl must come before this call for a fresh image.
        if(DialogUtils.getListener() != this){
            DialogUtils.setListener(this);
        }
        if(verifyDialog == null){
            // Clicks on the cancel, confirm and captcha image views are reported to dialogOnClick.
            verifyDialog = DialogUtils.prepareDialog(false, Gravity.CENTER,
                    this, R.layout.gxy_dialog_verify_robot,
                    R.id.cancel_tv,R.id.affim_tv, R.id.show_code_iv);

        }
        showDialogIfHidden();
        loadCaptcha(captchaUrl);
    }

    private void showDialogIfHidden(){
        // The input is cleared only when the dialog is reopened, not when it is already visible
        // and only the captcha image is refreshed.
        if (verifyDialog != null && !verifyDialog.isShowing()) {
            ((EditText)verifyDialog.findViewById(R.id.input_et)).setText("");
            verifyDialog.show();
        }
    }

    private void loadCaptcha(String url){
        // Nothing loads until setCaptchaUrl has supplied a URL.
        if(verifyDialog != null && url != null){
            ImageView captchaIv = (ImageView) verifyDialog.findViewById(R.id.show_code_iv);
            Glide.with(this).load(url).into(captchaIv);
        }
    }

    private String captchaUrl;
    private String captchaToken;

    /**
     * 保存验证码的token字段
     * @param captchaToken
     */
    @Override
    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    @Override
    public void setCaptchaUrl(String url) {
        // The presenter supplies only a path, which is appended to the API host.
        captchaUrl = ApiClient.API_URL + url;
    }

    @Override
    public void dismissCaptchaDialog() {
        if(verifyDialog != null){
            verifyDialog.dismiss();
        }
    }

    @Override
    public void focusAuthCode() {
        if (mEdtAuthCode != null){
            mEdtAuthCode.requestFocus();
        }
    }

    @Override
    public void startCountDown() {
        // The button stays unclickable until the timer's onFinish, so the code cannot be requested
        // again during the sixty seconds.
        mGetIdentifycode.setClickable(false);
        countDownTimer.start();
    }

    @Override
    public LatLng getLatLng() {
        // Null until the first location update arrives.
        if(null == location)
            return null;
        return location;
    }

    private LatLng location;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    //第三方登录相关
    UMShareAPI shareApi;
    Dialog verifyDialog;

    /**
     * Receives the results of getPlatformInfo for all three platform logins.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null data map is only logged and leaves loginInProgress set; the next onResume
            // clears it.
            if(data != null){
                // Logs only the keys whose values are non-null, one per line, and never the
                // values.
                StringBuilder resultBuilder = new StringBuilder();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    if (data.get(key) != null) {
                        resultBuilder.append(key + "\r\n");
                    }
                }
                LogUtils.d("TestData", new Object[]{resultBuilder.toString()});

                // For SINA the local authorization is deleted as soon as the data arrives, so the
                // next SINA login authorizes again.
                if(platform == SHARE_MEDIA.SINA){
                    if(shareApi.isAuthorize(mActivity, platform)){
                        shareApi.deleteOauth(mActivity, platform, null);
                    }
                }
                mPresenter.authThirdParty(platform, data);
            }else {
                LogUtils.d("TestData", new Object[]{"发生错误：" + action});
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loginInProgress = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消的回调
            loginInProgress = false;
        }
    };

    @OnClick({R.id.do_login, R.id.get_identifycode, R.id.ll_xieyi,
            R.id.login_from_qq, R.id.login_from_weibo, R.id.login_from_weixin,
            R.id.iv_back
    })
    public void onClick(View v) {
        // Each login path starts an attempt only while loginInProgress is false, so one tap cannot
        // start two logins.
        switch (v.getId()) {
            case R.id.get_identifycode:
                // Kept in a field because dialogOnClick later sends the captcha entry, and
                // refreshes the captcha, for this same number.
                phoneNumber = mEdtPhoneNum.getText().toString().trim();
                if (DataUtils.isPhoneNum(phoneNumber)) {
                    mPresenter.requestCaptcha(phoneNumber);
                } else {
                    showMessage("请输入正确的手机号码");
                }
                break;
            case R.id.do_login:
                phoneNumber = mEdtPhoneNum.getText().toString().trim();
                authCode = mEdtAuthCode.getText().toString().trim();
                // Checks run in order: empty phone, invalid phone, empty code. Only the message
                // for the first failure is shown.
                if(TextUtils.isEmpty(phoneNumber)){
                    showMessage("手机号不能为空");
                    return;
                }
                if(!DataUtils.isPhoneNum(phoneNumber)){
                    showMessage("请输入正确的手机号码");
                    return;
                }
                if(TextUtils.isEmpty(authCode)){
                    showMessage("验证码不能为空");
                    return;
                }
                if(!loginInProgress){
                    // Set before the presenter call so that a second tap during the request does
                    // nothing; resetSubmitting or onResume clears it.
                    loginInProgress = true;
                    //关闭键盘
                    KeyBoardUtil.closeKeyboard(mEdtPhoneNum, this);
                    mPresenter.checkRegistered(phoneNumber, authCode);
                }
                break;
            case R.id.login_from_qq:
                if(!loginInProgress)
                    loginWithQq();
                break;
            case R.id.login_from_weibo:
                if(!loginInProgress)
                    loginWithWeibo();
                break;
            case R.id.login_from_weixin:
                if(!loginInProgress)
                    loginWithWeixin();
                break;
            case R.id.ll_xieyi:
                mPresenter.showServiceAgreement();
            default:
                break;
        }
    }

    String phoneNumber;
    String authCode;

    @Override
    public void onBindSuccess(UserInfo userInfo) {
        // Tokens are stored only when non-empty, so an empty token leaves any previously stored
        // value untouched.
        countDownTimer.cancel();
        if (!TextUtils.isEmpty(userInfo.getAccessToken()))
            Remember.putString("ACCESS_TOKEN", userInfo.getAccessToken());
        if (!TextUtils.isEmpty(userInfo.getToken()))
            Remember.putString("token", userInfo.getToken());
        Remember.putObject("userinfo", userInfo);
        // onDestroy reads is_login to decide whether the location client still needs deactivating.
        Remember.putBoolean("is_login", true);
        LogUtils.i(TAG, "finish login");
        // the shared location client is released before the next screen asks for it
        LocationUtils.deactivate();


        // Print flow: opens PrintSettingActivity with isCopy and the same FileModel and skips the
        // welcome view.
        if(fileModel != null){
            Intent intent = new Intent(NewLoginActivity.this, PrintSettingActivity.class);
            intent.putExtra("isCopy",true);
            intent.putExtra("FILE_MODEL",fileModel);
            startActivity(intent);
            finish();
        }else{
            showWelcomeAndGoHome(userInfo);
        }
    }

    public void loginWithWeibo() {
        // SINA login starts without the install check that the other two platforms make.
        loginInProgress = true;
        SHARE_MEDIA loginPlatform = SHARE_MEDIA.SINA;
        shareApi.getPlatformInfo(this, loginPlatform, authListener);
    }

    public void loginWithQq() {
        boolean isDownloadQQClient = shareApi.isInstall(this, SHARE_MEDIA.QQ);
        // Without the client installed, a toast is shown and the guard stays unset, so another
        // button can still be used.
        if (!isDownloadQQClient) {
            Toast.makeText(this, R.string.share_uninstall_app_qq, Toast.LENGTH_SHORT).show();
            return;
        }
        loginInProgress = true;
        SHARE_MEDIA loginPlatform = SHARE_MEDIA.QQ;
        shareApi.getPlatformInfo(this, loginPlatform, authListener);
    }

    public void loginWithWeixin() {
        boolean isDownloadWechatClient = shareApi.isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!isDownloadWechatClient) {
            Toast.makeText(this, R.string.share_uninstall_app_wechat, Toast.LENGTH_SHORT).show();
            return;
        }
        loginInProgress = true;
        SHARE_MEDIA loginPlatform = SHARE_MEDIA.WEIXIN;
        shareApi.getPlatformInfo(this, loginPlatform, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish third-party authorization and call
        // authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // A result for REQUEST_CODE_PHONE_BIND with RESULT_OK carries a UserInfo in the "userinfo" extra.
        if (requestCode == LoginPresenter.REQUEST_CODE_PHONE_BIND && resultCode == RESULT_OK) {
            UserInfo userInfo = (UserInfo)data.getSerializableExtra("userinfo");
            onBindSuccess(userInfo);
            // Clears the guard after onBindSuccess has already started navigation.
            resetSubmitting();
        }
    }

    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long curr = System.currentTimeMillis();
        // Two presses within 2000 ms exit the app. Presses at 0 and 1500 ms exit; presses at 0 and
        // 2500 ms show the toast again and restart the window. The first press always shows the
        // toast, because the stored time starts at 0.
        if (curr - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.click_angin_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = curr;
        } else {
            BaseApp.getInstance().AppExit(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops DialogUtils from calling back into this finished activity.
        DialogUtils.unRegisterListener();
        dismissCaptchaDialog();
        if (mRootView != null)
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        UMShareAPI.get(this).release();
        destroyed = true;
        countDownTimer.cancel();
        // the shared location client goes too, or later screens' activate would be ignored (after a
        // login it was released in onBindSuccess, and the client now is the next screen's)
        if (!Remember.getBoolean("is_login", false))
            LocationUtils.deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its authorization state when the activity is recreated.
        shareApi.onSaveInstanceState(outState);
    }

    /**
     * 显示欢迎页面后跳转到首页
     */
    private void showWelcomeAndGoHome(final UserInfo userInfo){
        if(welcomeView != null){
            welcomeView.setVisibility(View.VISIBLE);
            // The avatar is loaded, cropped to a circle, only when a URL is present.
            if(!TextUtils.isEmpty(userInfo.getAvatar()))
                Glide.with(mActivity).load(userInfo.getAvatar()).bitmapTransform(new Transformation[] {new CropCircleTransformation(mActivity)}).into(avatarIv);
            // The greeting changes only when APP_FIRST_START is stored as false; when it is absent
            // it defaults to true and the layout's text stays.
            if(!Remember.getBoolean("APP_FIRST_START", true)){
                welcomeUse.setText("欢迎回来");
            }
        }
        // Home opens after a fixed 1000 ms so the welcome view is seen. The Handler is bound to
        // the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(NewLoginActivity.this, HomeActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    public void dialogOnClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                dismissCaptchaDialog();
                break;
            case R.id.affim_tv:
                EditText et = (EditText)verifyDialog.findViewById(R.id.input_et);
                String s = et.getText().toString();
                if(TextUtils.isEmpty(s)){
                    showMessage("验证码不能为空");
                }else{
                    // Confirm is made unclickable while the request runs; the view goes to the
                    // presenter together with the number from onClick and the saved captchaToken.
                    v.setClickable(false);
                    mPresenter.sendVerifyCode(phoneNumber, s, captchaToken, v);
                }
                break;
            case R.id.show_code_iv:
                // 刷新验证码
                mPresenter.requestCaptcha(phoneNumber);
                break;
        }
    }
}
