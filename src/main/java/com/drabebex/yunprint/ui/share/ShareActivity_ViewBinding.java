/*
 * Connects ShareActivity's annotated fields and click handler to the views of its layout, and
 * undoes both in unbind. The constructor looks up each required id in source, casts it to the
 * field's type, and attaches debouncing listeners to the three share rows that call
 * target.onViewClicked. unbind may run only once.
 */
package com.drabebex.yunprint.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept so unbind can remove the listeners after the activity's fields are nulled.
   */
  private View weixinView;
  private View weiboView;
  private View qqView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.ivRightAciton = Utils.findRequiredViewAsType(source, R.id.iv_right_aciton, "field 'ivRightAciton'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlShareWeixin, "field 'rlShareWeixin' and method 'onViewClicked'");
    target.rlShareWeixin = Utils.castView(view, R.id.rlShareWeixin, "field 'rlShareWeixin'", RelativeLayout.class);
    weixinView = view;
    // Debouncing listeners share one static enable flag, re-enabled on the next main-thread
    // message. A second tap on any bound view before then is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShareWeibo, "field 'rlShareWeibo' and method 'onViewClicked'");
    target.rlShareWeibo = Utils.castView(view, R.id.rlShareWeibo, "field 'rlShareWeibo'", RelativeLayout.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShareQQ, "field 'rlShareQQ' and method 'onViewClicked'");
    target.rlShareQQ = Utils.castView(view, R.id.rlShareQQ, "field 'rlShareQQ'", RelativeLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second call throws here, because the view fields are already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRightAciton = null;
    target.rlTitleBar = null;
    target.rlShareWeixin = null;
    target.rlShareWeibo = null;
    target.rlShareQQ = null;

    weixinView.setOnClickListener(null);
    weixinView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
