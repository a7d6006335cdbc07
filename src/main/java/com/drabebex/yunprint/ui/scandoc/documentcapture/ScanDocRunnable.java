package com.drabebex.yunprint.ui.scandoc.documentcapture;

/**
 * Wraps cameraPermissionReadyForStart so it can be posted or run later. The activity stays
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
    activity.cameraPermissionReadyForStart();
  }
}
