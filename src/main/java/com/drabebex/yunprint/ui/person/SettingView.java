/*
 * Callbacks that SettingPresenter drives on the settings screen: cache clearing, logout
 * confirmation and loading state.
 */
package com.drabebex.yunprint.ui.person;

import com.drabebex.yunprint.base.IBaseView;

public interface SettingView extends IBaseView{
    void clearCache();
    void showLogoutDialog();
    @Override
    void showLoading();
    void dismissLoading();
}
