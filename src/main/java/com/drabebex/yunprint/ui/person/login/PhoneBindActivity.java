/*
 * Phone-binding screen opened when a third-party login has no phone number; it reads the platform
 * and the account map from the intent extras. Tapping get code asks the presenter for a captcha,
 * which may open an image-captcha dialog; its confirm button sends the SMS code and starts a
 * 60-second countdown. Submitting checks the phone and code, then passes them with the platform
 * data to loginByThirdParty, guarded by submitting. onBindSuccess returns the user with RESULT_OK
 * and closes the screen. A layout listener hides the title bar while the soft keyboard is open.
 */
package com.drabebex.yunprint.ui.person.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.DialogUtils;
import com.drabebex.yunprint.utils.KeyBoardUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录时，如果未绑定手机，先绑定手机
 */

public class PhoneBindActivity extends BaseActivity<LoginPresenter2> implements PhoneBindView,
        DialogUtils.ClickListener {
    @BindView(R.id.edt_phone_num)
    EditText mEdtPhoneNum;
    @BindView(R.id.edt_auth_code)
    EditText mEdtAuthCode;
    @BindView(R.id.get_identifycode)
    TextView mGetIdentifycode;
    @BindView(R.id.do_login)
    ImageView mDoLogin;
    @BindView(R.id.root_layout)
    LinearLayout mRootView;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.line_phonenumber)
    View mLinePhone;
    @BindView(R.id.line_verify_code)
    View mLineVerify;
    /**
     * Runs 60 seconds with one tick per second and shows the seconds left on the get-code button.
     * It is created in init, so startCountDown needs init to have run.
     */
    CountDownTimer codeCountDown;
    public static final String EXTRA_PLATFORM = "platform";
    public static final String EXTRA_INFO = "info";
    public static final String EXTRA_USERINFO = "userinfo";
    private Map<String, String> extraInfo;
    SHARE_MEDIA thirdPartyPlatform;
    private int keyboardHeight;
    /**
     * Holds the last keyboard state so the title is toggled only when that state changes, not on
     * every layout pass.
     */
    private boolean keyboardShown;
    /**
     * Gap in pixels above which the keyboard counts as open; set to 300 in init.
     */
    private int minKeyboardHeight;
    /**
     * Phone from the latest click on get code or submit; the captcha dialog reuses it to send the
     * code and to reload the image.
     */
    String phoneNumber;
    String authCode;
    /**
     * Set in onDestroy so a countdown that still finishes leaves the views alone.
     */
    private boolean destroyed = false;
    /**
     * True while a bind request is running; it blocks repeated submits until the presenter calls
     * resetSubmitting.
     */
    boolean submitting = false;
    /**
     * Created on the first showCaptchaDialog and reused after that.
     */
    Dialog verifyDialog;
    /**
     * Token from the last captcha request; it has to go with the typed captcha when the SMS code
     * is sent.
     */
    String captchaToken;
    String captchaUrl;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {

    }

    /**
     * Clears the old input and shows the dialog only when it exists and is not already on screen,
     * so a second call while it is open keeps what the user typed.
     */
    private void showVerifyDialog() {
        if (verifyDialog != null && !verifyDialog.isShowing()) {
            EditText customCodeEt = (EditText) verifyDialog.findViewById(R.id.input_et);
            customCodeEt.setText("");
            verifyDialog.show();
        }
    }

    /**
     * Loads the image with Glide into the dialog's image view; the url from a refresh replaces the
     * previous picture.
     */
    private void loadCaptchaImage(String url) {
        if (verifyDialog != null && url != null) {
            ImageView customCodeIV = (ImageView) verifyDialog.findViewById(R.id.show_code_iv);
            Glide.with(this).load(url).into(customCodeIV);
        }
    }

    @Override
    public void showCaptchaDialog() {
        // Registers this activity with DialogUtils so the dialog's cancel, confirm and image
        // clicks reach dialogOnClick.
        if (DialogUtils.getListener() != this) {
            DialogUtils.setListener(this);
        }
        if (verifyDialog == null) {
            verifyDialog = DialogUtils.prepareDialog(false,
                    Gravity.CENTER,
                    this, R.layout.gxy_dialog_verify_robot, R.id.cancel_tv,
                    R.id.affim_tv, R.id.show_code_iv);
        }
        showVerifyDialog();
        // captchaUrl has to be set before this call, because the image loads from its current
        // value.
        loadCaptchaImage(captchaUrl);
    }

    @Override
    public void setCaptchaToken(String token) {
        this.captchaToken = token;
    }

    @Override
    public void setCaptchaUrl(String url) {
        // The server gives a path that is joined to the API base; for example "/captcha/7" becomes
        // API_URL followed by "/captcha/7".
        this.captchaUrl = ApiClient.API_URL + url;
    }

    @Override
    public void dismissCaptchaDialog() {
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void focusAuthCode() {
        if (mEdtAuthCode != null) {
            mEdtAuthCode.requestFocus();
        }
    }

    @Override
    public void startCountDown() {
        // The get-code button stays unclickable until the countdown's onFinish makes it clickable
        // again.
        mGetIdentifycode.setClickable(false);
        codeCountDown.start();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new LoginPresenter2(this, this);
    }

    @Override
    protected void init() {
        // Both extras come from LoginPresenter.startPhoneBind; extraInfo is later passed unchanged
        // to loginByThirdParty.
        thirdPartyPlatform = (SHARE_MEDIA) getIntent().getSerializableExtra(EXTRA_PLATFORM);
        extraInfo = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_INFO);

        codeCountDown = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59400 ms left shows "59s".
                mGetIdentifycode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                if (!destroyed) {
                    mGetIdentifycode.setClickable(true);
                    // The button text switches to the resend label.
                    mGetIdentifycode.setText("重发");
                }
            }
        };

        minKeyboardHeight = 300;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        mDoLogin.setEnabled(false);
        setupInputListeners();
    }

    private void setupInputListeners() {
        mEdtAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // Enables submit at four or more characters: "123" leaves it off and "1234"
                    // turns it on. The fuller checks run on click.
                    if(s.length() >=4){
                        mDoLogin.setEnabled(true);
                    }else{
                        mDoLogin.setEnabled(false);
                    }
            }
        });

        mEdtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused field's underline is highlighted and goes back to the normal line
                // color when focus leaves.
                if(hasFocus){
                    mLinePhone.setBackgroundColor(getResources().getColor(R.color.yellow_primary));
                }else{
                    mLinePhone.setBackgroundColor(getResources().getColor(R.color.login_line));
                }
            }
        });
        mEdtAuthCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mLineVerify.setBackgroundColor(getResources().getColor(R.color.yellow_primary));
                }else{
                    mLineVerify.setBackgroundColor(getResources().getColor(R.color.login_line));
                }
            }
        });
    }

    @OnClick({R.id.get_identifycode,
            R.id.do_login,
            R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_identifycode:
                // The phone is trimmed and checked before any captcha request, and it is kept for
                // the dialog's later calls.
                phoneNumber = mEdtPhoneNum.getText().toString().trim();
                if (DataUtils.isPhoneNum(phoneNumber)) {
                    mPresenter.fetchCaptcha(phoneNumber);
                } else {
                    showMessage("请输入正确的手机号码");
                }
                break;
            case R.id.do_login:
                phoneNumber = mEdtPhoneNum.getText().toString().trim();
                authCode = mEdtAuthCode.getText().toString().trim();

                // Checks run in order: empty phone, bad phone format, then empty code; only the
                // first failure is shown.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showMessage("手机号不能为空");
                } else if (!DataUtils.isPhoneNum(phoneNumber)) {
                    showMessage("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(authCode)) {
                    showMessage("验证码不能为空");
                } else {
                    // A submit made while another is running is ignored.
                    if (!submitting) {
                        submitting = true;
                        KeyBoardUtil.closeKeyboard(mEdtPhoneNum, this);
                        mPresenter.loginByThirdParty(phoneNumber, authCode, thirdPartyPlatform, extraInfo);
                    }
                }

                break;

            case R.id.iv_back:
                // The countdown is cancelled before leaving so it stops ticking.
                if (codeCountDown != null) {
                    codeCountDown.cancel();
                }
                finish();
                break;
        }
    }

    @Override
    public void onBindSuccess(UserInfo userInfo) {
        // Stops the countdown, stores the user under EXTRA_USERINFO and returns it with RESULT_OK
        // to the activity that started this screen.
        codeCountDown.cancel();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_USERINFO, userInfo);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Compares the window's visible frame with the root height, and a gap above minKeyboardHeight
     * counts as an open keyboard. For example, a root of 1920 and a visible frame of 1100 give
     * 820, which is above 300, so the title hides. When the gap falls to 300 or less, the title
     * shows again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            //计算出可见屏幕的高度
            int displayHight = r.bottom - r.top;
            //获得屏幕整体的高度
            int hight = mRootView.getRootView().getHeight();
            //获得键盘高度
            int keyboardHeight = hight - displayHight;
            if (PhoneBindActivity.this.keyboardHeight == 0 && keyboardHeight > minKeyboardHeight) {
                PhoneBindActivity.this.keyboardHeight = keyboardHeight - minKeyboardHeight;
            }

            if (keyboardShown && keyboardHeight <= minKeyboardHeight) {
                keyboardShown = false;
                showTitle();

            } else if (!keyboardShown && keyboardHeight > minKeyboardHeight) {
                keyboardShown = true;
                hideTitle();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Closes the dialog and removes this activity as the DialogUtils listener; the timer is
        // cancelled so its callbacks stop.
        dismissCaptchaDialog();
        DialogUtils.unRegisterListener();
        if (codeCountDown != null) {
            codeCountDown.cancel();
        }
    }

    private void hideTitle() {
        mLlTitle.setVisibility(View.GONE);
    }

    private void showTitle() {
        mLlTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetSubmitting() {
        submitting = false;
    }

    /**
     * Handles the captcha dialog: cancel closes it, and confirm sends the SMS code with the typed
     * captcha and token. Tapping the image fetches a new captcha for the same phone.
     */
    @Override
    public void dialogOnClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismissCaptchaDialog();
                break;
            case R.id.affim_tv:
                EditText customCodeEt = (EditText) verifyDialog.findViewById(R.id.input_et);
                String captchaCode = customCodeEt.getText().toString();
                if (TextUtils.isEmpty(captchaCode)) {
                    showMessage("请输入正确的验证码");
                } else {
                    // The confirm button is disabled during the send and passed to the presenter
                    // with the request, so a second tap cannot send twice.
                    view.setClickable(false);
                    mPresenter.sendVerifyCode(phoneNumber, captchaCode, captchaToken, view);
                }
                break;
            case R.id.show_code_iv:
                mPresenter.fetchCaptcha(phoneNumber);
                break;
        }
    }
}
