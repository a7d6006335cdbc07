/*
 * Works like the first listener: every click goes to HomeSecondFileActivity.onViewClicked, and
 * create() is the only way to build one.
 */
package com.drabebex.yunprint.ui.gxy.home;

import android.view.View;

final class HomeSecondFileSecondClickListener implements View.OnClickListener {
  private final HomeSecondFileActivity activity;

  private HomeSecondFileSecondClickListener(HomeSecondFileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onViewClicked(view);
  }

  public static View.OnClickListener create(HomeSecondFileActivity activity) {
    return new HomeSecondFileSecondClickListener(activity);
  }
}
