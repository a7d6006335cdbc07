/*
 * Stateless dialog button listener: any button press only dismisses its dialog, so the single
 * instance from getInstance can serve every dialog.
 */
package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.content.DialogInterface;

final class ScanDocDialogClickHandler implements DialogInterface.OnClickListener {
  private static final ScanDocDialogClickHandler INSTANCE = new ScanDocDialogClickHandler();

  private ScanDocDialogClickHandler() { }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
