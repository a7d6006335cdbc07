package com.drabebex.yunprint.ui.qrcode;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance is reused. It is a button click listener that dismisses
 * the dialog.
 */
final class PrintingListDismissListener implements DialogInterface.OnClickListener {
    private static final PrintingListDismissListener instance = new PrintingListDismissListener();

    private PrintingListDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
