/*
 * Presenter for the reader screen with no work of its own, so release has nothing to cancel.
 */
package com.drabebex.yunprint.ui.gxy.reader;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class ReaderPresenter extends BasePresenter<ReaderMvpView> {
    @Override
    public void release() {

    }

    ReaderPresenter(Context context, ReaderMvpView iView) {
        super(context, iView);
    }
}
