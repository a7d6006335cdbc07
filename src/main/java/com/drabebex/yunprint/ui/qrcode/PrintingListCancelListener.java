package com.drabebex.yunprint.ui.qrcode;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog. Clicks dismiss the dialog
 * without an activity.
 */
final class PrintingListCancelListener implements DialogInterface.OnClickListener {
    private static final PrintingListCancelListener instance = new PrintingListCancelListener();

    private PrintingListCancelListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
