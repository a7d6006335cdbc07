/*
 * Wires SelectCouponActivity to its layout with ButterKnife. The constructor looks up the coupon
 * list, the unselect button and the empty background into the activity's fields, and routes taps
 * on the un_select view to unSelect. unbind clears all of them again.
 */
package com.drabebex.yunprint.ui.seletcounpon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class SelectCouponActivity_ViewBinding implements Unbinder {
  private SelectCouponActivity target;

  private View unSelectView;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    // Binds against the activity's whole window, so every ID is looked up under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    // Each required lookup fails with its description string if the ID is absent from source.
    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", RecyclerView.class);
    target.unSelectBtn = Utils.findRequiredViewAsType(source, R.id.un_select_btn, "field 'unSelectBtn'", ImageView.class);
    target.emptyBackground = Utils.findRequiredView(source, R.id.empty_background, "field 'emptyBackground'");
    View view = Utils.findRequiredView(source, R.id.un_select, "method 'unSelect'");
    unSelectView = view;
    // The debouncing listener drops rapid repeat taps, so unSelect is not run twice for one burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponList = null;
    target.unSelectBtn = null;
    target.emptyBackground = null;

    unSelectView.setOnClickListener(null);
    unSelectView = null;
  }
}
