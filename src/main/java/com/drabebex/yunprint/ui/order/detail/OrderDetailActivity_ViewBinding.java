/*
 * Connects the order detail layout to OrderDetailActivity: ten views are looked up by id into its
 * fields, and the back icon gets a debouncing click listener that forwards to the activity's
 * onClick. The required lookups fail the binding when an id is missing or the view has another
 * class.
 */
package com.drabebex.yunprint.ui.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.widget.ShapedImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Held only so unbind can detach the back icon's listener, since the activity has no field for
   * that view.
   */
  private View backView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mTvOrderDes = Utils.findRequiredViewAsType(source, R.id.tv_order_des, "field 'mTvOrderDes'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mTvOrderCopies = Utils.findRequiredViewAsType(source, R.id.tv_order_copies, "field 'mTvOrderCopies'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvPrintCode = Utils.findRequiredViewAsType(source, R.id.tv_print_code, "field 'mTvPrintCode'", TextView.class);
    target.mTvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mTvOrderCreateTime'", TextView.class);
    target.mShapedImageView = Utils.findRequiredViewAsType(source, R.id.iv_image_first, "field 'mShapedImageView'", ShapedImageView.class);
    target.mOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mOrderTitle'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // A burst of taps reaches onClick once, until the main thread re-enables debounced clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the ten fields and the back listener; a second call throws because target is already
    // null.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderCode = null;
    target.mTvOrderDes = null;
    target.mTvOrderPrice = null;
    target.mTvOrderCopies = null;
    target.mIvQrCode = null;
    target.mTvPrintCode = null;
    target.mTvOrderCreateTime = null;
    target.mShapedImageView = null;
    target.mOrderTitle = null;
    target.mCardView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
