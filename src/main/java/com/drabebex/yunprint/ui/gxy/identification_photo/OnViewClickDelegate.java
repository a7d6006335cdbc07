package com.drabebex.yunprint.ui.gxy.identification_photo;

import android.view.View;

/**
 * Forwards a click to the activity through onOneInchClicked. Instances come only from create().
 */
final class OnViewClickDelegate implements View.OnClickListener {
  private final IdentificationPhotoActivity activity;

  private OnViewClickDelegate(IdentificationPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    IdentificationPhotoActivity.onOneInchClicked(activity, view);
  }

  public static View.OnClickListener create(IdentificationPhotoActivity activity) {
    return new OnViewClickDelegate(activity);
  }
}
