package com.drabebex.yunprint.ui.gxy.print_setting;

import com.drabebex.yunprint.pay.PayPopup;

/**
 * Same shape as PrintSettingDismissListener but forwards to onMultipleOrderPayDismissed, so a dismissal through
 * this listener reaches a different activity entry point.
 */
final class PrintSettingSecondDismissListener implements PayPopup.OnPayDismissListener {
    private final PrintSettingActivity activity;

    /**
     * The constructor is private, so instances come only from create().
     */
    private PrintSettingSecondDismissListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    public static PayPopup.OnPayDismissListener create(PrintSettingActivity activity) {
        return new PrintSettingSecondDismissListener(activity);
    }

    @Override
    public void onDismiss(){
        PrintSettingActivity.onMultipleOrderPayDismissed(activity);
    }
};
