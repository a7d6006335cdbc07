package com.drabebex.yunprint.ui.qrcode;

import android.view.View;

/**
 * View click listener bound to one PrintingListActivity; each click shows the activity's
 * cancel-printing dialog (onBackPressed).
 */
final class PrintingListClickListener implements View.OnClickListener {
    private final PrintingListActivity activity;

    private PrintingListClickListener(PrintingListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PrintingListActivity activity) {
        return new PrintingListClickListener(activity);
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
