/*
 * Presenter for the import screen; its only own work is unsubscribing the inherited subscription
 * on release when one exists.
 */
package com.drabebex.yunprint.ui.gxy.import_document;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;

public class ImportDocumentPresenter extends BasePresenter<ImportDocumentView> {
    ImportDocumentPresenter(Context context, ImportDocumentView iBaseView) {
        super(context, iBaseView);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
