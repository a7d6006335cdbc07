/*
 * Binds the activity's hint image and list fields by ID, with Utils failing on a missing view, and
 * clears them again in unbind.
 */
package com.drabebex.yunprint.ui.gxy.transaction_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class TransactionsDetailActivity_ViewBinding implements Unbinder {
  private TransactionsDetailActivity target;

  @UiThread
  public TransactionsDetailActivity_ViewBinding(TransactionsDetailActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionsDetailActivity_ViewBinding(TransactionsDetailActivity target, View source) {
    this.target = target;

    target.hintIv = Utils.findRequiredViewAsType(source, R.id.hint_iv, "field 'hintIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.hintIv = null;
    target.recyclerView = null;
  }
}
