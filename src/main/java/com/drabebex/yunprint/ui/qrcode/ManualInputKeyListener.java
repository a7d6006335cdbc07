package com.drabebex.yunprint.ui.qrcode;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that forwards every key event to access$1700 on its activity. The returned value
 * decides whether the event is consumed.
 */
final class ManualInputKeyListener implements View.OnKeyListener {
    private final ManualInputDeviceIDActivity activity;

    private ManualInputKeyListener(ManualInputDeviceIDActivity activity) {
        this.activity = activity;
    }

    public static View.OnKeyListener create(ManualInputDeviceIDActivity activity) {
        return new ManualInputKeyListener(activity);
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return ManualInputDeviceIDActivity.access$1700(activity, v, keyCode, event);
    }
}
