/*
 * Receives a select-all change; the presenter resets its full-selection count from it.
 */
package com.drabebex.yunprint.ui.qrcode.printing;

public interface SelectAllCallback {
    void onSelectAllChanged(boolean all);
}
