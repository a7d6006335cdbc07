package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.content.DialogInterface;

/**
 * Forwards the dialog and the pressed button id to goToSystemSettings. The activity stays
 * referenced while a dialog keeps this listener.
 */
final class ScanDocDialogClickListener implements DialogInterface.OnClickListener {
  private final ScanDocActivity activity;

  private ScanDocDialogClickListener(ScanDocActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ScanDocActivity activity) {
    return new ScanDocDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.goToSystemSettings(dialog, which);
  }
}
