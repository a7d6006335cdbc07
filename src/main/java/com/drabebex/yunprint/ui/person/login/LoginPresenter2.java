/*
 * Runs the network calls behind PhoneBindView: a third-party login that posts the phone, SMS code
 * and social-profile fields, and the captcha and SMS-code flow. Each request subscribes on the io
 * scheduler, delivers on the main thread and reports back only through iView. fetchCaptcha either
 * sends the SMS code at once when the server returns no captcha image, or hands the image and
 * token to the view so the user's answer can later go through sendVerifyCode. Every request stores
 * itself in the shared subscription field, so release() cancels whichever request was started
 * last.
 */
package com.drabebex.yunprint.ui.person.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.BaseModel;
import com.drabebex.yunprint.model.CaptChaModel;
import com.drabebex.yunprint.model.UserModel;
import com.drabebex.yunprint.utils.HttpUtils;

import com.logger.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.FormBody;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter2 extends BasePresenter<PhoneBindView> {

    public LoginPresenter2(Context context, PhoneBindView view) {
        super(context, view);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * userInfo is read by the keys "name", "uid" and "iconurl". A missing key leaves that field
     * out of the body.
     */
    public void loginByThirdParty(String phone, String code, SHARE_MEDIA type, Map<String, String> userInfo) {
        // Any SHARE_MEDIA value other than SINA, WEIXIN or QQ keeps this default, so the server
        // receives "wechat" for it.
        String platform = "wechat";
        switch (type) {
            case SINA:
                platform = "weibo";
                break;

            case WEIXIN:
                platform = "wechat";
                break;

            case QQ:
                platform = "qq";
                break;
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("tel", phone)
                .add("code", code)
                .add("platform", platform);
        if (userInfo.get("name") != null) {
            builder.add("nickname", userInfo.get("name"));
        }
        if (userInfo.get("uid") != null) {
            builder.add("platformId", userInfo.get("uid"));
        }
        if (userInfo.get("iconurl") != null) {
            builder.add("avatar", userInfo.get("iconurl"));
        }
        FormBody body = builder.build();
        subscription = ApiClient.getApiService()
                .thirdPartyLogin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object result) {
                        handleLogin((UserModel) result);
                    }

                    @Override
                    public void onComplete() {
                        // Runs when the request stream completes, letting the view leave its
                        // submitting state.
                        iView.resetSubmitting();
                    }

                    // The server message is shown whether or not binding worked. onBindSuccess
                    // runs only when the response carries user data.
                    void handleLogin(UserModel user) {
                        iView.showMessage(user.getMessage());
                        if (user.getData() != null) {
                            iView.onBindSuccess(user.getData());
                        }
                        LogUtils.e(user.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                });

    }

    void fetchCaptcha(final String phone) {
        // The loading indicator shown here is dismissed in this request's onComplete.
        iView.showLoading();
        subscription = ApiClient.getApiService()
                .getCaptcha()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object result) {
                        handleCaptcha((CaptChaModel) result);
                    }

                    @Override
                    public void onComplete() {
                        iView.dismissDialog();
                    }

                    void handleCaptcha(CaptChaModel model) {
                        // A non-success code only shows the server message; no code is sent and no
                        // captcha dialog opens.
                        if (HttpUtils.isSuccess(model.getCode())) {

                            // The token is used on both branches: passed straight to
                            // sendVerifyCode with an empty answer, or stored in the view for when
                            // the user submits the captcha.
                            if (TextUtils.isEmpty(model.getData().getUrl())) {
                                //如果没有拿到验证码的图片,直接发送验证码
                                sendVerifyCode(phone, "", model.getData().getToken(), null);
                            } else {
                                //如果获取到了图片则显示出来
                                iView.setCaptchaToken(model.getData().getToken());
                                iView.setCaptchaUrl(model.getData().getUrl());
                                iView.showCaptchaDialog();
                            }
                        } else {
                            iView.showMessage(model.getMessage());
                        }
                    }
                });
    }

    /**
     * captcha is the user's answer, or empty on the direct-send path from fetchCaptcha; token
     * comes from fetchCaptcha. sendSms, when not null, is made clickable again once the request
     * completes, and fetchCaptcha passes null.
     */
    void sendVerifyCode(String phone, String captcha, String token, final View sendSms) {
        subscription = ApiClient.getApiService()
                .sendSmsCode(phone, captcha, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((BaseModel) result);
                    }

                    @Override
                    public void onComplete() {
                        if (sendSms != null) {
                            sendSms.setClickable(true);
                        }
                    }

                    void handleResult(BaseModel result) {
                        if (HttpUtils.isSuccess(result.getCode())) {
                            iView.showMessage("验证码发送成功");
                            iView.focusAuthCode();
                            iView.startCountDown();
                            iView.dismissCaptchaDialog();
                        } else {
                            //验证码发送失败,重新获取验证码
                            iView.showMessage(result.getMessage());
                            // A failed send with a captcha fetches a new captcha. That either resends
                            // directly with a new token or shows a new image for the user.
                            if (!TextUtils.isEmpty(captcha)) {
                                // The direct-send path passes an empty captcha, so its failures
                                // never refetch. That bounds the fetchCaptcha and sendVerifyCode
                                // cycle to one extra round without new user input.
                                fetchCaptcha(phone);
                            }
                        }
                    }
                });
    }
}
