package com.drabebex.yunprint.ui.qrcode;

import android.content.DialogInterface;

/**
 * Dialog button listener bound to one PrintingListActivity; each click cancels the
 * printing through its presenter.
 */
final class PrintingListNegativeListener implements DialogInterface.OnClickListener {
    private final PrintingListActivity activity;

    private PrintingListNegativeListener(PrintingListActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PrintingListActivity activity) {
        return new PrintingListNegativeListener(activity);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mPresenter.cancelPrinting();
    }
}
