/*
 * Connects OrderStatusFragment's three annotated view fields to views in the inflated layout, and
 * clears them again. The constructor looks each view up by id and casts it to the field's type.
 * unbind nulls the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.drabebex.yunprint.ui.order.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.wang.avi.AVLoadingIndicatorView;

public class OrderStatusFragment_ViewBinding implements Unbinder {
  private OrderStatusFragment target;

  @UiThread public OrderStatusFragment_ViewBinding(OrderStatusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type, naming the field
    // in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avl_loading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override @CallSuper public void unbind() {
    OrderStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAVLoadingIndicatorView = null;
    target.mSwipeRefreshLayout = null;
  }
}
