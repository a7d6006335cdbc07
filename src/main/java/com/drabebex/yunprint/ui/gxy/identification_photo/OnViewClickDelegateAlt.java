package com.drabebex.yunprint.ui.gxy.identification_photo;

import android.view.View;

/**
 * Forwards a click to the activity through onTwoInchClicked. Instances come only from create().
 */
final class OnViewClickDelegateAlt implements View.OnClickListener {
  private final IdentificationPhotoActivity activity;

  private OnViewClickDelegateAlt(IdentificationPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    IdentificationPhotoActivity.onTwoInchClicked(activity, view);
  }

  public static View.OnClickListener create(IdentificationPhotoActivity activity) {
    return new OnViewClickDelegateAlt(activity);
  }
}
