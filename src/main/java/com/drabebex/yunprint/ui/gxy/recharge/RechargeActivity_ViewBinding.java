/*
 * Connects RechargeActivity to its layout. It finds each required view by id, assigns the fourteen
 * annotated fields, and sends clicks on eight views to the single onViewClicked method, which
 * branches on the view id. It keeps references to the clickable views so unbind can remove every
 * listener it added and clear the activity's fields. After unbind the binding cannot be reused.
 * The target is held only from construction until unbind.
 */
package com.drabebex.yunprint.ui.gxy.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private RechargeActivity target;

  /**
   * These eight fields each remember a clickable view so its listener can be removed later; two of
   * them, the pay button and the agreement link, have no matching field in the activity.
   */
  private View rechargeRl1View;

  private View rechargeRl2View;

  private View rechargeRl3View;

  private View rechargeRl4View;

  private View weChatSelectView;

  private View aliPaySelectView;

  private View rechargeGoView;

  private View rechargeAgreementView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent; castView checks
    // the widget type, so a layout with a different widget under this id fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.recharge_rl1, "field 'rechargeRl1' and method 'onViewClicked'");
    target.rechargeRl1 = Utils.castView(view, R.id.recharge_rl1, "field 'rechargeRl1'", RelativeLayout.class);
    rechargeRl1View = view;
    // DebouncingOnClickListener suppresses clicks that follow one another in quick succession, so
    // a fast double tap does not run onViewClicked twice; every listener below calls that same
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for the second to fourth amount layouts; onViewClicked tells all
    // four apart by id.
    view = Utils.findRequiredView(source, R.id.recharge_rl2, "field 'rechargeRl2' and method 'onViewClicked'");
    target.rechargeRl2 = Utils.castView(view, R.id.recharge_rl2, "field 'rechargeRl2'", RelativeLayout.class);
    rechargeRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_rl3, "field 'rechargeRl3' and method 'onViewClicked'");
    target.rechargeRl3 = Utils.castView(view, R.id.recharge_rl3, "field 'rechargeRl3'", RelativeLayout.class);
    rechargeRl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_rl4, "field 'rechargeRl4' and method 'onViewClicked'");
    target.rechargeRl4 = Utils.castView(view, R.id.recharge_rl4, "field 'rechargeRl4'", RelativeLayout.class);
    rechargeRl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The payment selectors are bound as ImageViews because the activity toggles their selected
    // state.
    view = Utils.findRequiredView(source, R.id.wechat_select_iv, "field 'weChatSelectIv' and method 'onViewClicked'");
    target.weChatSelectIv = Utils.castView(view, R.id.wechat_select_iv, "field 'weChatSelectIv'", ImageView.class);
    weChatSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_select_iv, "field 'aliPaySelectIv' and method 'onViewClicked'");
    target.aliPaySelectIv = Utils.castView(view, R.id.alipay_select_iv, "field 'aliPaySelectIv'", ImageView.class);
    aliPaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight label TextViews only receive text, so they get no listener and no stored view
    // reference.
    target.rechargeValueTv1 = Utils.findRequiredViewAsType(source, R.id.recharge_value_tv1, "field 'rechargeValueTv1'", TextView.class);
    target.rechargeValueTv2 = Utils.findRequiredViewAsType(source, R.id.recharge_value_tv2, "field 'rechargeValueTv2'", TextView.class);
    target.rechargeValueTv3 = Utils.findRequiredViewAsType(source, R.id.recharge_value_tv3, "field 'rechargeValueTv3'", TextView.class);
    target.rechargeValueTv4 = Utils.findRequiredViewAsType(source, R.id.recharge_value_tv4, "field 'rechargeValueTv4'", TextView.class);
    target.gitValueTv1 = Utils.findRequiredViewAsType(source, R.id.git_value_tv1, "field 'gitValueTv1'", TextView.class);
    target.gitValueTv2 = Utils.findRequiredViewAsType(source, R.id.git_value_tv2, "field 'gitValueTv2'", TextView.class);
    target.gitValueTv3 = Utils.findRequiredViewAsType(source, R.id.git_value_tv3, "field 'gitValueTv3'", TextView.class);
    target.gitValueTv4 = Utils.findRequiredViewAsType(source, R.id.git_value_tv4, "field 'gitValueTv4'", TextView.class);
    // The pay button and the agreement link are bound for clicks only; the activity keeps no field
    // for either.
    view = Utils.findRequiredView(source, R.id.recharge_go_tv, "method 'onViewClicked'");
    rechargeGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_agreement_tv, "method 'onViewClicked'");
    rechargeAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second unbind call throws instead of touching state that
    // was already nulled.
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's view references; any use of them after unbind sees
    // null.
    target.rechargeRl1 = null;
    target.rechargeRl2 = null;
    target.rechargeRl3 = null;
    target.rechargeRl4 = null;
    target.weChatSelectIv = null;
    target.aliPaySelectIv = null;
    target.rechargeValueTv1 = null;
    target.rechargeValueTv2 = null;
    target.rechargeValueTv3 = null;
    target.rechargeValueTv4 = null;
    target.gitValueTv1 = null;
    target.gitValueTv2 = null;
    target.gitValueTv3 = null;
    target.gitValueTv4 = null;

    // Listeners are detached from the saved views too, so a view that outlives the activity no
    // longer calls back into it.
    rechargeRl1View.setOnClickListener(null);
    rechargeRl1View = null;
    rechargeRl2View.setOnClickListener(null);
    rechargeRl2View = null;
    rechargeRl3View.setOnClickListener(null);
    rechargeRl3View = null;
    rechargeRl4View.setOnClickListener(null);
    rechargeRl4View = null;
    weChatSelectView.setOnClickListener(null);
    weChatSelectView = null;
    aliPaySelectView.setOnClickListener(null);
    aliPaySelectView = null;
    rechargeGoView.setOnClickListener(null);
    rechargeGoView = null;
    rechargeAgreementView.setOnClickListener(null);
    rechargeAgreementView = null;
  }
}
