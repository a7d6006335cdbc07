package com.drabebex.yunprint.ui.scandoc.documentcapture;

/**
 * The body of ScanDocActivity.resetCamera's lambda, to be posted or run later. The activity stays
 * referenced until then.
 */
final class ScanDocRunnable implements Runnable {
  private final ScanDocActivity activity;

  private ScanDocRunnable(ScanDocActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ScanDocActivity activity) {
    return new ScanDocRunnable(activity);
  }

  @Override
  public void run() {
    if (activity.mHud == null) {
      return;
    }
    activity.mHud.invalidate();
  }
}
