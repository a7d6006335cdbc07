package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.net.Uri;

import rx.functions.Action1;

/**
 * The body of ScanDocActivity.onActivityResult's lambda. The activity stays referenced for as long
 * as the subscription holds this action.
 */
final class ScanDocUriAction implements Action1 {
    private final ScanDocActivity activity;

    private ScanDocUriAction(ScanDocActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ScanDocActivity activity) {
        return new ScanDocUriAction(activity);
    }

    @Override
    public void call(Object result) {
        // Each emitted item must be a Uri. Anything else throws ClassCastException here.
        activity.mPresenter.processGalleryPicture((Uri) result);
    }
}
