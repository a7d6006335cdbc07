/*
 * Connects CouponViewHolder's seven view fields to the views of one coupon row, and clears them
 * again on unbind.
 */
package com.drabebex.yunprint.ui.seletcounpon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class CouponListAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponListAdapter.CouponViewHolder target;

  @UiThread
  public CouponListAdapter$CouponViewHolder_ViewBinding(CouponListAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view has another type, so the layout and the holder's fields must stay in step.
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.dueTime = Utils.findRequiredViewAsType(source, R.id.due_time, "field 'dueTime'", TextView.class);
    target.couponTitle = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'couponTitle'", TextView.class);
    target.unUsableTv = Utils.findRequiredViewAsType(source, R.id.unusable_tv, "field 'unUsableTv'", TextView.class);
    target.minimumTv = Utils.findRequiredViewAsType(source, R.id.minimum_tv, "field 'minimumTv'", TextView.class);
    target.chooseIv = Utils.findRequiredViewAsType(source, R.id.choose_iv, "field 'chooseIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAdapter.CouponViewHolder target = this.target;
    // A second unbind throws because target was nulled by the first; the fields are then nulled so
    // the holder stops referring to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unit = null;
    target.count = null;
    target.dueTime = null;
    target.couponTitle = null;
    target.unUsableTv = null;
    target.minimumTv = null;
    target.chooseIv = null;
  }
}
