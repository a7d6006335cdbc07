/*
 * Binds FeedbackActivity's two EditText fields to their views and nulls them on unbind; the
 * one-argument constructor searches the activity window's decor view.
 */
package com.drabebex.yunprint.ui.feedback;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Because the search starts at the decor view, the content layout must already be set when
    // binding runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mTvFeedbackText = Utils.findRequiredViewAsType(source, R.id.tv_feedback_text, "field 'mTvFeedbackText'", EditText.class);
    target.mEdtContant = Utils.findRequiredViewAsType(source, R.id.edt_contant, "field 'mEdtContant'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFeedbackText = null;
    target.mEdtContant = null;
  }
}
