/*
 * Wires the print-settings activity's views to its fields and click handling through ButterKnife.
 * The constructor looks up each view by id under a root view, stores it in the activity, and
 * attaches a debouncing click listener that forwards to onViewClicked. Views that need both a
 * field and a listener are looked up once and then cast, and every clickable view is also kept in
 * a private field here. unbind reverses this by nulling the activity's fields and detaching each
 * listener, and it may run only once per binding.
 */
package com.drabebex.yunprint.ui.gxy.print_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class PrintSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PrintSettingActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener even when the
   * activity has no field for it, as for the print type, color, group and size views.
   */
  private View viewPrintMinusIv;

  private View viewPrintPlusIv;

  private View viewConfirmPay;

  private View viewPrintContainer;

  private View viewRangeLayout;

  private View viewChargeIv;

  private View viewPrintTypeLayout1;

  private View viewPrintTypeLayout2;

  private View viewColorLayout;

  private View viewChooseGroupLayout;

  private View viewSizeTv;

  /**
   * Binds against the window's decor view, so every id below must be found somewhere in the
   * activity's full view tree.
   */
  @UiThread
  public PrintSettingActivity_ViewBinding(PrintSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups and listener registration in one pass. findRequiredViewAsType and
   * findRequiredView throw when an id is absent from source, so a layout missing any of these ids
   * fails here rather than later with a null field.
   */
  @UiThread
  public PrintSettingActivity_ViewBinding(final PrintSettingActivity target, View source) {
    this.target = target;

    // print_num_et is bound as a TextView, so only TextView methods are available through
    // printNumEt.
    target.printNumEt = Utils.findRequiredViewAsType(source, R.id.print_num_et, "field 'printNumEt'", TextView.class);
    target.printType1Tv = Utils.findRequiredViewAsType(source, R.id.print_type1_tv, "field 'printType1Tv'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'colorTv'", TextView.class);
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.range_tv, "field 'rangeTv'", TextView.class);
    target.printType2Tv = Utils.findRequiredViewAsType(source, R.id.print_type2_tv, "field 'printType2Tv'", TextView.class);
    target.groupHintTv = Utils.findRequiredViewAsType(source, R.id.group_hint_tv, "field 'groupHintTv'", TextView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.belowGroupNameLayout = Utils.findRequiredViewAsType(source, R.id.below_group_name_layout, "field 'belowGroupNameLayout'", LinearLayout.class);
    target.originBwPriceTv = Utils.findRequiredViewAsType(source, R.id.origin_bw_price_tv, "field 'originBwPriceTv'", TextView.class);
    target.realBwPriceTv = Utils.findRequiredViewAsType(source, R.id.real_bw_price_tv, "field 'realBwPriceTv'", TextView.class);
    target.originColorPriceTv = Utils.findRequiredViewAsType(source, R.id.origin_color_price_tv, "field 'originColorPriceTv'", TextView.class);
    target.realColorPriceTv = Utils.findRequiredViewAsType(source, R.id.real_color_price_tv, "field 'realColorPriceTv'", TextView.class);
    target.machineNumTv = Utils.findRequiredViewAsType(source, R.id.machine_num_tv, "field 'machineNumTv'", TextView.class);
    // view is reused for each clickable: it is found once by id, cast into the matching field
    // where one exists, saved for unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.print_minus_iv, "field 'printMinusIv' and method 'onViewClicked'");
    // castView checks the already-found view against ImageView and throws if the layout holds
    // another type.
    target.printMinusIv = Utils.castView(view, R.id.print_minus_iv, "field 'printMinusIv'", ImageView.class);
    viewPrintMinusIv = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable posted after
    // the last accepted click has run, so a rapid double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so the activity has to branch on the view's id.
        target.onViewClicked(v);
      }
    });
    target.colorHeadTv = Utils.findRequiredViewAsType(source, R.id.color_head_tv, "field 'colorHeadTv'", TextView.class);
    target.editTextParentLayout = Utils.findRequiredViewAsType(source, R.id.edit_text_parent_layout, "field 'editTextParentLayout'", RelativeLayout.class);
    target.arrowType1Iv = Utils.findRequiredViewAsType(source, R.id.arrow_type1_iv, "field 'arrowType1Iv'", ImageView.class);
    target.arrowType2Iv = Utils.findRequiredViewAsType(source, R.id.arrow_type2_iv, "field 'arrowType2Iv'", ImageView.class);
    target.arrowRangeIv = Utils.findRequiredViewAsType(source, R.id.arrow_range_iv, "field 'arrowRangeIv'", ImageView.class);
    target.arrowColorIv = Utils.findRequiredViewAsType(source, R.id.arrow_color_iv, "field 'arrowColorIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.print_plus_iv, "field 'printPlusIv' and method 'onViewClicked'");
    target.printPlusIv = Utils.castView(view, R.id.print_plus_iv, "field 'printPlusIv'", ImageView.class);
    viewPrintPlusIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // pageCount, totalPrice, actualPrice and totalPriceDetails are display-only and get no
    // listener.
    target.pageCount = Utils.findRequiredViewAsType(source, R.id.page_count, "field 'pageCount'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
    target.totalPriceDetails = Utils.findRequiredViewAsType(source, R.id.total_price_details, "field 'totalPriceDetails'", TextView.class);
    // confirmPay is cast to TextView and, unlike the other TextView fields, also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'confirmPay' and method 'onViewClicked'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay, "field 'confirmPay'", TextView.class);
    viewConfirmPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.couponOptions = Utils.findRequiredViewAsType(source, R.id.coupon_options, "field 'couponOptions'", TextView.class);
    // The id print_container fills the field couponLayout, and its listener is tracked as
    // viewPrintContainer, so renaming the id affects both.
    view = Utils.findRequiredView(source, R.id.print_container, "field 'couponLayout' and method 'onViewClicked'");
    target.couponLayout = Utils.castView(view, R.id.print_container, "field 'couponLayout'", RelativeLayout.class);
    viewPrintContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // couponRightArrow is filled from the id coupon_left_arrow. Like pageBeyondHint, it is bound
    // as a plain View with no cast, so no type check happens for either.
    target.couponRightArrow = Utils.findRequiredView(source, R.id.coupon_left_arrow, "field 'couponRightArrow'");
    target.pageBeyondHint = Utils.findRequiredView(source, R.id.pages_beyond_hint, "field 'pageBeyondHint'");
    view = Utils.findRequiredView(source, R.id.range_layout, "field 'rangeLayout' and method 'onViewClicked'");
    target.rangeLayout = Utils.castView(view, R.id.range_layout, "field 'rangeLayout'", RelativeLayout.class);
    viewRangeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // chargeIv is the last view that gets both a field and a listener; the remaining clickables
    // below get only a listener.
    view = Utils.findRequiredView(source, R.id.charge_iv, "field 'chargeIv' and method 'onViewClicked'");
    target.chargeIv = Utils.castView(view, R.id.charge_iv, "field 'chargeIv'", ImageView.class);
    viewChargeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the five clickable views have no activity field, so the private view* field is
    // the only reference the binding keeps for detaching the listener.
    view = Utils.findRequiredView(source, R.id.print_type_layout1, "method 'onViewClicked'");
    viewPrintTypeLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_type_layout2, "method 'onViewClicked'");
    viewPrintTypeLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_layout, "method 'onViewClicked'");
    viewColorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_group_layout, "method 'onViewClicked'");
    viewChooseGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size_tv, "method 'onViewClicked'");
    viewSizeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Tears down the binding; CallSuper requires an overriding unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrintSettingActivity target = this.target;
    // A second call finds target already null and throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before any field is touched.
    this.target = null;

    // Nulls every field the constructor assigned on the activity, including those that also have a
    // listener, so the activity stops referencing the views.
    target.printNumEt = null;
    target.printType1Tv = null;
    target.colorTv = null;
    target.rangeTv = null;
    target.printType2Tv = null;
    target.groupHintTv = null;
    target.groupNameTv = null;
    target.belowGroupNameLayout = null;
    target.originBwPriceTv = null;
    target.realBwPriceTv = null;
    target.originColorPriceTv = null;
    target.realColorPriceTv = null;
    target.machineNumTv = null;
    target.printMinusIv = null;
    target.colorHeadTv = null;
    target.editTextParentLayout = null;
    target.arrowType1Iv = null;
    target.arrowType2Iv = null;
    target.arrowRangeIv = null;
    target.arrowColorIv = null;
    target.printPlusIv = null;
    target.pageCount = null;
    target.totalPrice = null;
    target.actualPrice = null;
    target.totalPriceDetails = null;
    target.confirmPay = null;
    target.couponOptions = null;
    target.couponLayout = null;
    target.couponRightArrow = null;
    target.pageBeyondHint = null;
    target.rangeLayout = null;
    target.chargeIv = null;

    // Each clickable view loses its listener, whose anonymous class captured the activity, so the
    // views no longer reach the activity through it. The field is then nulled.
    viewPrintMinusIv.setOnClickListener(null);
    viewPrintMinusIv = null;
    viewPrintPlusIv.setOnClickListener(null);
    viewPrintPlusIv = null;
    viewConfirmPay.setOnClickListener(null);
    viewConfirmPay = null;
    viewPrintContainer.setOnClickListener(null);
    viewPrintContainer = null;
    viewRangeLayout.setOnClickListener(null);
    viewRangeLayout = null;
    viewChargeIv.setOnClickListener(null);
    viewChargeIv = null;
    viewPrintTypeLayout1.setOnClickListener(null);
    viewPrintTypeLayout1 = null;
    viewPrintTypeLayout2.setOnClickListener(null);
    viewPrintTypeLayout2 = null;
    viewColorLayout.setOnClickListener(null);
    viewColorLayout = null;
    viewChooseGroupLayout.setOnClickListener(null);
    viewChooseGroupLayout = null;
    viewSizeTv.setOnClickListener(null);
    viewSizeTv = null;
  }
}
