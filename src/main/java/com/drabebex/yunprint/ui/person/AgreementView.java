/*
 * View contract for the agreement screen: content-ready, content-failed and loading callbacks.
 */
package com.drabebex.yunprint.ui.person;

import com.drabebex.yunprint.base.IBaseView;

public interface AgreementView extends IBaseView{
    void onContentReady();
    void onContentFailed();

    @Override
    void showLoading();
}
