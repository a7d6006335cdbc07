/*
 * Profile screen callbacks: avatar picker, showing an uploaded avatar, reloading stored info and
 * save completion.
 */
package com.drabebex.yunprint.ui.person;

import com.drabebex.yunprint.base.IBaseView;

public interface UserInfoView extends IBaseView {
    void showAvatarDialog();
    void showAvatar(String avatar);
    void loadUserInfo();
    void onSaveSuccess();
}
