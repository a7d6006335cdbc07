package com.drabebex.yunprint.ui.feedback;

import android.support.annotation.an;
import android.support.annotation.i_2;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.drabebex.yunprint.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @an
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @an
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mTvFeedbackText = e_2.b(source, R.id.tv_feedback_text, "field 'mTvFeedbackText'", EditText.class);
    target.mEdtContant = e_2.b(source, R.id.edt_contant, "field 'mEdtContant'", EditText.class);
  }

  @Override
  @i_2
  public void unbind() {
    FeedbackActivity target = this.target;
    // Unbinding twice throws; the target is cleared first so that a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFeedbackText = null;
    target.mEdtContant = null;
  }
}
