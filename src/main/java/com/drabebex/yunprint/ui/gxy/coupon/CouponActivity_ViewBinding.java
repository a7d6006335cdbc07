/*
 * Butter Knife binding for CouponActivity. The constructor finds each required view in the given
 * root, stores it in the activity's fields, and attaches debouncing click listeners that all
 * forward to onViewClicked. The click targets are also kept here so that unbind can remove their
 * listeners and clear every field, after which the binding cannot be used again.
 */
package com.drabebex.yunprint.ui.gxy.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View exchangeCouponLayoutView;

  private View exchangeCouponClickView;

  private View exchangeCouponFinishView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity has set its
    // content view or the lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is absent; the text string only names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.exchange_coupon_layout, "field 'exchangeCouponLayout' and method 'onViewClicked'");
    target.exchangeCouponLayout = Utils.castView(view, R.id.exchange_coupon_layout, "field 'exchangeCouponLayout'", LinearLayout.class);
    exchangeCouponLayoutView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on
    // finish does not send the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_coupon_click_tv, "field 'exchangeCouponClickTv' and method 'onViewClicked'");
    target.exchangeCouponClickTv = Utils.castView(view, R.id.exchange_coupon_click_tv, "field 'exchangeCouponClickTv'", TextView.class);
    exchangeCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.empty_state_layout, "field 'emptyStateLayout'", RelativeLayout.class);
    target.exchangeCouponEt = Utils.findRequiredViewAsType(source, R.id.exchange_coupon_et, "field 'exchangeCouponEt'", EditText.class);
    // The finish button has no field in the activity; this binding holds the only reference, which
    // it needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.exchange_coupon_finish_tv, "method 'onViewClicked'");
    exchangeCouponFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.exchangeCouponLayout = null;
    target.exchangeCouponClickTv = null;
    target.emptyStateLayout = null;
    target.exchangeCouponEt = null;

    exchangeCouponLayoutView.setOnClickListener(null);
    exchangeCouponLayoutView = null;
    exchangeCouponClickView.setOnClickListener(null);
    exchangeCouponClickView = null;
    exchangeCouponFinishView.setOnClickListener(null);
    exchangeCouponFinishView = null;
  }
}
