/*
 * Presenter for ReceiveFileActivity that holds only the context and view given to BasePresenter;
 * release has nothing to free.
 */
package com.drabebex.yunprint.ui.receivefile;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class ReceiveFilePresenter extends BasePresenter<ReceiveFileView> {

    public ReceiveFilePresenter(Context context, ReceiveFileView view) {
        super(context, view);
    }

    @Override
    public void release() {

    }
}
