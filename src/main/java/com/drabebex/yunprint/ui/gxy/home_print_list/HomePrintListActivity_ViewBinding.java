/*
 * Butter Knife style binding for HomePrintListActivity that fills its list and hint image fields
 * from the layout. unbind nulls them and the stored target.
 */
package com.drabebex.yunprint.ui.gxy.home_print_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class HomePrintListActivity_ViewBinding implements Unbinder {
  private HomePrintListActivity target;

  @UiThread
  public HomePrintListActivity_ViewBinding(HomePrintListActivity target) {
    // Without an explicit root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePrintListActivity_ViewBinding(HomePrintListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.hintIv = Utils.findRequiredViewAsType(source, R.id.hint_iv, "field 'hintIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomePrintListActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.hintIv = null;
  }
}
