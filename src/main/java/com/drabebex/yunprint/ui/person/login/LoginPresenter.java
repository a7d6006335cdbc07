/*
 * Drives the phone-number and third-party login flows for a LoginView. Each request runs on the io
 * scheduler, and its reply is handled on the main thread and reported back through view callbacks.
 * A captcha request either sends the SMS code at once or asks the view to show an image captcha.
 * checkRegistered then picks login or register, and a third-party account without a phone number
 * is sent to PhoneBindActivity. Every request is assigned to the shared subscription field, so
 * release cancels only the one assigned last.
 */
package com.drabebex.yunprint.ui.person.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.BaseModel;
import com.drabebex.yunprint.model.CaptChaModel;
import com.drabebex.yunprint.model.IsRegistModel;
import com.drabebex.yunprint.model.UserModel;
import com.drabebex.yunprint.model.WebViewUrlModel;
import com.drabebex.yunprint.utils.HttpUtils;
import com.drabebex.yunprint.utils.UpdateUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.FormBody;

import java.io.Serializable;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

	/**
	 * Extra keys WebActivity reads for the page address and the page title; both are filled in
	 * showServiceAgreement.
	 */
	private static final String INTENT_STRING_URL_KEY = "INTENT_STRING_URL";
	private static final String WEB_PAGE_TITLE_KEY = "web_page_title";
	/**
	 * Request code for PhoneBindActivity; the bound user comes back to the starting activity with
	 * this code, under PhoneBindActivity.EXTRA_USERINFO.
	 */
	public static final int REQUEST_CODE_PHONE_BIND = 101;

	/**
	 * Set when sending the SMS code fails, then read and cleared by the next requestCaptcha. This
	 * stops a retry that needs no captcha image from sending the code again on its own; without
	 * the flag, a failing send with an empty url would keep repeating.
	 */
	private boolean captchaAfterSendFail;

	public LoginPresenter(Context context, LoginView iView) {
		super(context, iView);
	}

	@Override
	public void release() {
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	/**
	 * Fetches a captcha token first. An empty url means no image is needed, so the code is sent at
	 * once with an empty captcha; otherwise the token and url go to the view and the image dialog
	 * opens. The flag is copied and cleared up front so only this one call sees it.
	 */
	void requestCaptcha(final String phone) {
		final boolean afterSendFail = captchaAfterSendFail;
		captchaAfterSendFail = false;
		iView.showLoading();
		subscription = ApiClient.getApiService().getCaptcha().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(false) {
					@Override
					public void onSuccess(Object o) {
						handleCaptcha((CaptChaModel) o);
					}

					@Override
					public void onComplete() {
						// Hides the loading indicator that was shown before the request.
						iView.dismissDialog();
					}

					public void handleCaptcha(CaptChaModel captChaModel) {

						if (HttpUtils.isSuccess(captChaModel.getCode())) {
							if (TextUtils.isEmpty(captChaModel.getData().getUrl())) {
								// After a failed send the user has to type an image captcha, so an
								// empty url here does not resend the code automatically.
								if (!afterSendFail) {
									sendVerifyCode(phone, "", captChaModel.getData().getToken(), null);
								}

							} else {
								iView.setCaptchaToken(captChaModel.getData().getToken());
								iView.setCaptchaUrl(captChaModel.getData().getUrl());
								iView.showCaptchaDialog();
							}

						} else {
							iView.showMessage(captChaModel.getMessage());
						}
					}
				});
	}

	/**
	 * Sends the SMS code with the typed captcha and token. When button is not null it is made
	 * clickable again once the request completes. On success the view starts its countdown, closes
	 * the captcha dialog and focuses the code field. On failure it shows the server message and
	 * asks for a fresh captcha with the flag set.
	 */
	void sendVerifyCode(final String phone, String captcha, String token, final View button) {
		subscription = ApiClient.getApiService().sendSmsCode(phone, captcha, token).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(false) {

					@Override
					public void onSuccess(Object o) {
						handleVerifyCode((BaseModel) o);
					}

					@Override
					public void onComplete() {
						if (button != null) {
							button.setClickable(true);
						}
					}

					public void handleVerifyCode(BaseModel baseModel) {

						if (HttpUtils.isSuccess(baseModel.getCode())) {

							iView.startCountDown();
							iView.showMessage("验证码发送成功");
							iView.dismissCaptchaDialog();

							iView.focusAuthCode();

						} else {
							iView.showMessage(baseModel.getMessage());
							//手动获取图形验证码
							captchaAfterSendFail = true;
							requestCaptcha(phone);
						}

					}
				});
	}

	/**
	 * Asks whether the phone is already registered and passes the answer to login as isBinded:
	 * true logs in, false registers. A non-success code only shows the server message.
	 */
	public void checkRegistered(final String phone, final String code) {

		subscription = ApiClient.getApiService().checkRegistered(phone).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(false) {

					@Override
					public void onSuccess(Object o) {
						handleRegistered((IsRegistModel) o);
					}

					public void handleRegistered(IsRegistModel model) {

						com.logger.util.LogUtils.e(model.toString());

						if (HttpUtils.isSuccess(model.getCode())) {
							if (model.getData().isExists()) {
								//已绑定，登陆
								login(phone, code, true);
							} else {
								//未绑定  注册
								login(phone, code, false);
							}

						} else {
							iView.showMessage(model.getMessage());
						}
					}

					@Override
					public void onComplete() {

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

	/**
	 * Posts tel and code as a form. For registration, the view's location is added as lat and lng
	 * when there is one; for example 31.2 and 121.5 become the strings "31.2" and "121.5". Both
	 * branches pass the user to onBindSuccess when data is present and clear the view's submitting
	 * state on completion, error or failure.
	 */
	public void login(final String phone, final String code, final boolean isBinded) {

		FormBody.Builder builder = new FormBody.Builder()
				.add("tel", phone)
				.add("code", code);
		// getLatLng is read once for the null check and again for each coordinate, so the view has
		// to return the same value each time.
		if (!isBinded && iView.getLatLng() != null) {
			builder.add("lat", Double.toString(iView.getLatLng().latitude));
			builder.add("lng", Double.toString(iView.getLatLng().longitude));
		}

		FormBody requestBody = builder.build();

		if (isBinded) {
			subscription = ApiClient.getApiService().login(requestBody).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(false) {
						@Override
						public void onSuccess(Object o) {
							handleLogin((UserModel) o);
						}

						@Override
						public void onComplete() {
							iView.resetSubmitting();
						}

						public void handleLogin(final UserModel userModel) {
							com.logger.util.LogUtils.e(userModel.getMessage());
							com.logger.util.LogUtils.e(userModel.toString());
							iView.showMessage(userModel.getMessage());
							if (userModel.getData() != null) {
								iView.onBindSuccess(userModel.getData());
							}
							iView.resetSubmitting();
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							iView.resetSubmitting();
						}

						@Override
						public void onFail() {
							super.onFail();
							iView.resetSubmitting();
						}
					});

		} else {
			subscription = ApiClient.getApiService().register(requestBody).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(false) {
						@Override
						public void onSuccess(Object o) {
							handleLogin((UserModel) o);
						}

						@Override
						public void onComplete() {
							iView.resetSubmitting();
						}

						public void handleLogin(final UserModel userModel) {
							if (userModel.getData() != null) {
								iView.onBindSuccess(userModel.getData());
							}
							iView.showMessage(userModel.getMessage());
							iView.resetSubmitting();
							com.logger.util.LogUtils.e(userModel.toString());
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							iView.resetSubmitting();
						}

						@Override
						public void onFail() {
							super.onFail();
							iView.resetSubmitting();
						}

					});
		}

	}

	/**
	 * Maps the platform to the server's name: SINA to weibo, QQ to qq, and WEIXIN or any other
	 * platform to wechat. It posts that name, plus the uid as platformId when the map has one.
	 * dataMap must not be null.
	 */
	public void authThirdParty(final SHARE_MEDIA platform, final Map<String, String> dataMap) {
		String platformStr = "wechat";
		switch (platform) {
			case SINA:
				platformStr = "weibo";
				break;
			case WEIXIN:
				platformStr = "wechat";
				break;
			case QQ:
				platformStr = "qq";
				break;
			default:
				break;
		}

		FormBody.Builder builder = new FormBody.Builder().add("platform", platformStr);
		if (dataMap.get("uid") != null) {
			builder.add("platformId", dataMap.get("uid"));
		}
		FormBody request = builder.build();

		subscription = ApiClient.getApiService().thirdPartyLogin(request).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(false) {
					@Override
					public void onSuccess(Object o) {
						handleThirdParty((UserModel) o);
					}

					@Override
					public void onComplete() {
						iView.resetSubmitting();
					}

					public void handleThirdParty(final UserModel userModel) {

						iView.showMessage(userModel.getMessage());
						iView.resetSubmitting();
						// A reply without a phone number sends the user to PhoneBindActivity with
						// the same platform and map this method received.
						if (userModel.isHasTel()) {
							//绑定手机返回
							if (userModel.getData() != null) {
								iView.onBindSuccess(userModel.getData());
							}

						} else {
							//需要绑定手机
							startPhoneBind(platform, dataMap);
						}

					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						iView.resetSubmitting();
					}

					@Override
					public void onFail() {
						super.onFail();
						iView.resetSubmitting();
					}
				});
	}


	/**
	 * Fetches the agreement page address and opens it in WebActivity under the service agreement
	 * title; a reply with null data opens nothing.
	 */
	public void showServiceAgreement() {
		subscription = ApiClient.getApiService().getServiceProtocol().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(false) {
					@Override
					public void onSuccess(Object o) {
						handleAgreementUrl((WebViewUrlModel) o);
					}

					public void handleAgreementUrl(WebViewUrlModel model) {

						if (model.getData() != null) {
							Intent intent = new Intent(context, WebActivity.class);
							intent.putExtra(INTENT_STRING_URL_KEY, model.getData());
							intent.putExtra(WEB_PAGE_TITLE_KEY, context.getString(R.string.service_agreement));
							context.startActivity(intent);
						}
					}

					@Override
					public void onComplete() {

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

	/**
	 * context must be an Activity, because the result returns through startActivityForResult, and
	 * dataMap must be Serializable to go into the intent. Otherwise a cast throws
	 * ClassCastException.
	 */
	public void startPhoneBind(SHARE_MEDIA platform, Map<String, String> dataMap) {
		Intent intent = new Intent(context, PhoneBindActivity.class);
		intent.putExtra(PhoneBindActivity.EXTRA_INFO, (Serializable) dataMap);
		intent.putExtra(PhoneBindActivity.EXTRA_PLATFORM, platform);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE_PHONE_BIND);

	}

  /**
   * Keeps the update check in subscription so release can cancel it the same way as the network
   * requests.
   */
  void checkUpdate() {
    subscription = UpdateUtils.v2Check(context, false);
  }
}
