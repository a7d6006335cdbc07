package com.drabebex.yunprint.ui.qrcode;

import android.content.DialogInterface;

/**
 * Dialog button listener bound to one PrintingListActivity; each click passes the dialog and
 * button index to access$1500.
 */
final class PrintingListPositiveListener implements DialogInterface.OnClickListener {
    private final PrintingListActivity activity;

    private PrintingListPositiveListener(PrintingListActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PrintingListActivity activity) {
        return new PrintingListPositiveListener(activity);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrintingListActivity.access$1500(activity, dialog, which);
    }
}
