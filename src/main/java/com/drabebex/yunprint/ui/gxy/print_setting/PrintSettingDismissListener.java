package com.drabebex.yunprint.ui.gxy.print_setting;

import com.drabebex.yunprint.pay.PayPopup;

/**
 * Pay-popup dismiss listener that forwards to the activity's static onSingleOrderPayDismissed. It holds the
 * activity strongly for as long as the popup keeps the listener.
 */
final class PrintSettingDismissListener implements PayPopup.OnPayDismissListener {
    private final PrintSettingActivity activity;

    /**
     * The constructor is private, so instances come only from create().
     */
    private PrintSettingDismissListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    public static PayPopup.OnPayDismissListener create(PrintSettingActivity activity) {
        return new PrintSettingDismissListener(activity);
    }

    @Override
    public void onDismiss(){
        PrintSettingActivity.onSingleOrderPayDismissed(activity);
    }
};
