/*
 * Callbacks LoginPresenter uses to drive its screen: submit state, bound user, image-captcha
 * dialog, SMS countdown and code focus, and the location sent on registration.
 */
package com.drabebex.yunprint.ui.person.login;

import com.amap.api.maps2d.model.LatLng;
import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.UserInfo;

public interface LoginView extends IBaseView {
  void resetSubmitting();

  void onBindSuccess(UserInfo info);

  void setCaptchaToken(String token);

  void showCaptchaDialog();

  void setCaptchaUrl(String url);

  void dismissCaptchaDialog();

  void focusAuthCode();

  void startCountDown();

  LatLng getLatLng();
}
