/*
 * Binds WalletActivity's annotated fields to views looked up by id under a root view, which is the
 * window's decor view by default. It also routes clicks on the recharge and transaction-detail
 * views to onViewClicked through debouncing listeners. unbind reverses this by clearing the fields
 * and detaching the listeners, and it may run only once.
 */
package com.drabebex.yunprint.ui.gxy.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View rechargeView;

  private View transactionDetailView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or of another type, and the string names the field in
    // that error.
    target.wholeLinearLayout = Utils.findRequiredViewAsType(source, R.id.whole_layout, "field 'wholeLinearLayout'", RelativeLayout.class);
    target.walletValueTv = Utils.findRequiredViewAsType(source, R.id.wallet_value_tv, "field 'walletValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onViewClicked'");
    // Kept so that unbind can detach this listener later.
    rechargeView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_transaction_detail_layout, "method 'onViewClicked'");
    transactionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wholeLinearLayout = null;
    target.walletValueTv = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    transactionDetailView.setOnClickListener(null);
    transactionDetailView = null;
  }
}
