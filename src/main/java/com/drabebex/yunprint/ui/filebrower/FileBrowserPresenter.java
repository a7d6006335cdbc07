package com.drabebex.yunprint.ui.filebrower;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

/**
 * The software folder browser needs no work of its own; FilePathFragment lists the folder.
 */
public class FileBrowserPresenter extends BasePresenter<FileBrowserView> {

    public FileBrowserPresenter(Context context, FileBrowserView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }
}
