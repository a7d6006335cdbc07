/*
 * Binds HistoryActivity's four view fields to their layout ids inside the given root view, and
 * nulls them again on unbind.
 */
package com.drabebex.yunprint.ui.gxy.history;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain all four views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avl_loading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws, because the first one already set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAVLoadingIndicatorView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyView = null;
  }
}
