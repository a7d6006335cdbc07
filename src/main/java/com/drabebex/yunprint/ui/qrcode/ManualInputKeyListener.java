package com.drabebex.yunprint.ui.qrcode;

import android.view.KeyEvent;
import android.view.View;

import com.drabebex.yunprint.R;

/**
 * Key listener that handles the delete key for its activity's code input. The returned value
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
        // the same as the activity's input detector key lambda: a released delete key removes the
        // last character and restores the default hint
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            if (activity.codeView.isComplete()) {
                activity.inputSuggest.setText(R.string.device_id_input_suggestion);
                activity.inputSuggest.setTextColor(activity.getResources().getColor(R.color.text_minor));
            }
            activity.codeView.deleteLast();
            return true;
        }
        return false;
    }
}
