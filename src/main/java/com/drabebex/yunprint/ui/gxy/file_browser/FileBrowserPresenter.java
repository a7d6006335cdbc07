/*
 * Presenter for the file browser that only hands its context and view to BasePresenter; release
 * has nothing to free.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class FileBrowserPresenter extends BasePresenter<FileBrowserView>{

    FileBrowserPresenter(Context context, FileBrowserView fileBrowserView) {
        super(context,fileBrowserView);
    }

    @Override
    public void release() {

    }

}
