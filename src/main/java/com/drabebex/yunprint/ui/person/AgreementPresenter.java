/*
 * Presenter for the agreement screen that adds nothing to its base class except unsubscribing any
 * pending subscription on release.
 */
package com.drabebex.yunprint.ui.person;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class AgreementPresenter extends BasePresenter<AgreementView> {

    public AgreementPresenter(Context context, AgreementView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null){
            subscription.unsubscribe();
        }
    }
}
