/*
 * Presenter for the file browser screen with no logic of its own; release has nothing to free
 * because the presenter starts no work.
 */
package com.drabebex.yunprint.ui.filebrowser;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class FileBrowserPresenter extends BasePresenter<FileBrowserView> {

    public FileBrowserPresenter(Context context, FileBrowserView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }
}
