package com.drabebex.yunprint.ui.qrcode;

import android.support.annotation.an;
import android.support.annotation.i_2;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.e_2;

import com.drabebex.yunprint.R;

/**
 * Binds the activity's views and click handlers. a() undoes all of it, once.
 */
public class AlertPrintingActivity_ViewBinding implements Unbinder {
  private AlertPrintingActivity target;

  private View redWalletLayoutView;
  private View connectServiceView;

  @an
  public AlertPrintingActivity_ViewBinding(AlertPrintingActivity target) {
    // With no source given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @an
  public AlertPrintingActivity_ViewBinding(final AlertPrintingActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target. It is kept in redWalletLayoutView so a() can
    // detach its listener.
    view = e_2.a(source, R.id.get_red_wallet_layout, "field 'getRedWalletLayout' and method 'onViewClicked'");
    target.getRedWalletLayout = e_2.c(view, R.id.get_red_wallet_layout, "field 'getRedWalletLayout'", RelativeLayout.class);
    redWalletLayoutView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.alertPrintingView = e_2.b(source, R.id.alert_printing_view, "field 'alertPrintingView'", ImageView.class);
    target.alertPrintingContent = e_2.b(source, R.id.printing_alert_content, "field 'alertPrintingContent'", TextView.class);
    target.alertPrintingTitle = e_2.b(source, R.id.printing_alert_title, "field 'alertPrintingTitle'", TextView.class);
    target.safe_out_dora_wallet = e_2.b(source, R.id.safe_out_dora_wallet, "field 'safe_out_dora_wallet'", TextView.class);
    target.safe_in_dora_wallet = e_2.b(source, R.id.safe_in_dora_wallet, "field 'safe_in_dora_wallet'", TextView.class);
    target.dora_wallet_area = e_2.b(source, R.id.dora_wallet_area, "field 'dora_wallet_area'", LinearLayout.class);
    target.out_dora_wallet = e_2.b(source, R.id.out_dora_wallet, "field 'out_dora_wallet'", LinearLayout.class);
    target.in_dora_wallet = e_2.b(source, R.id.in_dora_wallet, "field 'in_dora_wallet'", LinearLayout.class);
    // connect_service is bound only for its click. The view is kept so the listener can be removed
    // later.
    view = e_2.a(source, R.id.connect_service, "method 'onViewClicked'");
    connectServiceView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * A second call throws because target is already null. Detaching listeners matters because each
   * one captures target.
   */
  @Override
  @i_2
  public void a() {
    AlertPrintingActivity target = this.target;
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

    redWalletLayoutView.setOnClickListener(null);
    redWalletLayoutView = null;
    connectServiceView.setOnClickListener(null);
    connectServiceView = null;
  }
}
