package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.content.DialogInterface;

/**
 * The body of ScanDocActivity.showDetectingHint's exit button lambda. The activity stays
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
    dialog.dismiss();
    activity.finish();
  }
}
