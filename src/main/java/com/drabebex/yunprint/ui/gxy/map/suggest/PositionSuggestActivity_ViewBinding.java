/*
 * Binds PositionSuggestActivity's search field and search_tv click through ButterKnife, and undoes
 * both in unbind.
 */
package com.drabebex.yunprint.ui.gxy.map.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class PositionSuggestActivity_ViewBinding implements Unbinder {
  private PositionSuggestActivity target;

  private View viewSearchTv;

  @UiThread
  public PositionSuggestActivity_ViewBinding(PositionSuggestActivity target) {
    // Uses the decor view as the root, so both ids must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PositionSuggestActivity_ViewBinding(final PositionSuggestActivity target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    View view;
    // search_tv has no field on the activity, so viewSearchTv is the only reference kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    viewSearchTv = view;
    // Debounced clicks are forwarded to onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionSuggestActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;

    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
  }
}
