/*
 * Wires AlertPrintingActivity's annotated fields and click handlers to views looked up under a
 * root view. The constructor finds each required view by id, casts it to the field's type and
 * writes it straight into the activity's fields. Both clickable ids call onViewClicked, which
 * tells them apart by id. The clickable views are also kept in this object because unbind() needs
 * them after the activity's fields have been cleared.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

/**
 * Binds the activity's views and click handlers. unbind() undoes all of it, once.
 */
public class AlertPrintingActivity_ViewBinding implements Unbinder {
  private AlertPrintingActivity target;

  private View redWalletLayoutView;
  private View connectServiceView;

  @UiThread
  public AlertPrintingActivity_ViewBinding(AlertPrintingActivity target) {
    // This form uses the window's decor view as the lookup root, so the content view must already
    // be inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertPrintingActivity_ViewBinding(final AlertPrintingActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target. It is kept in redWalletLayoutView so unbind() can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.get_red_wallet_layout, "field 'getRedWalletLayout' and method 'onViewClicked'");
    target.getRedWalletLayout = Utils.castView(view, R.id.get_red_wallet_layout, "field 'getRedWalletLayout'", RelativeLayout.class);
    redWalletLayoutView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops clicks arriving in quick
    // succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.alertPrintingView = Utils.findRequiredViewAsType(source, R.id.alert_printing_view, "field 'alertPrintingView'", ImageView.class);
    target.alertPrintingContent = Utils.findRequiredViewAsType(source, R.id.printing_alert_content, "field 'alertPrintingContent'", TextView.class);
    target.alertPrintingTitle = Utils.findRequiredViewAsType(source, R.id.printing_alert_title, "field 'alertPrintingTitle'", TextView.class);
    target.safe_out_dora_wallet = Utils.findRequiredViewAsType(source, R.id.safe_out_dora_wallet, "field 'safe_out_dora_wallet'", TextView.class);
    target.safe_in_dora_wallet = Utils.findRequiredViewAsType(source, R.id.safe_in_dora_wallet, "field 'safe_in_dora_wallet'", TextView.class);
    target.dora_wallet_area = Utils.findRequiredViewAsType(source, R.id.dora_wallet_area, "field 'dora_wallet_area'", LinearLayout.class);
    target.out_dora_wallet = Utils.findRequiredViewAsType(source, R.id.out_dora_wallet, "field 'out_dora_wallet'", LinearLayout.class);
    target.in_dora_wallet = Utils.findRequiredViewAsType(source, R.id.in_dora_wallet, "field 'in_dora_wallet'", LinearLayout.class);
    // connect_service is bound only for clicks and has no field in the activity. This binding
    // holds the only reference later used to detach its listener.
    view = Utils.findRequiredView(source, R.id.connect_service, "method 'onViewClicked'");
    connectServiceView = view;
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
    AlertPrintingActivity target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getRedWalletLayout = null;
    target.alertPrintingView = null;
    target.alertPrintingContent = null;
    target.alertPrintingTitle = null;
    target.safe_out_dora_wallet = null;
    target.safe_in_dora_wallet = null;
    target.dora_wallet_area = null;
    target.out_dora_wallet = null;
    target.in_dora_wallet = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    redWalletLayoutView.setOnClickListener(null);
    redWalletLayoutView = null;
    connectServiceView.setOnClickListener(null);
    connectServiceView = null;
  }
}
