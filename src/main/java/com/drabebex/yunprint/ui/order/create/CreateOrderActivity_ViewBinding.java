/*
 * Connects the create-order layout to its activity by looking up eleven views by id into the
 * activity's fields and giving eight views a click listener. Each listener forwards to the
 * activity's single onClick, which tells the views apart by id. The required-view helpers make a
 * missing id or a view of the wrong class fail the binding instead of leaving a null field. The
 * binding keeps its own references to the clickable views because only one of them is also a field
 * on the activity, and unbind needs all eight to detach their listeners.
 */
package com.drabebex.yunprint.ui.order.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CreateOrderActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the same view is also stored in the
   * activity's mIvSelectPaperType field.
   */
  private View ivSelectPaperTypeView;

  private View btnDecreaseView;

  private View btnIncreaseView;

  private View flPrintPaperType2View;

  private View flPrintRangeView;

  private View flPrintTypeView;

  private View flPrintPaperTypeView;

  private View tvCateteOrderView;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the lookup result while the view is stored and given
    // its listener.
    View view;
    target.mTvPrintCopies = Utils.findRequiredViewAsType(source, R.id.tv_print_copies, "field 'mTvPrintCopies'", TextView.class);
    target.mTvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'mTvSurplus'", TextView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mTvFilePrintJisuan = Utils.findRequiredViewAsType(source, R.id.tv_file_print_jisuan, "field 'mTvFilePrintJisuan'", TextView.class);
    target.mTvPrintPrice = Utils.findRequiredViewAsType(source, R.id.tv_print_price, "field 'mTvPrintPrice'", TextView.class);
    target.mTvPrintPreferential = Utils.findRequiredViewAsType(source, R.id.tv_print_preferential, "field 'mTvPrintPreferential'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.tvYouhuiPrice = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price_add, "field 'tvYouhuiPrice'", TextView.class);
    target.mTvPrintRange = Utils.findRequiredViewAsType(source, R.id.tv_print_range, "field 'mTvPrintRange'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView, and the description string names both uses in any failure message.
    view = Utils.findRequiredView(source, R.id.iv_select_paper_type, "field 'mIvSelectPaperType' and method 'onClick'");
    target.mIvSelectPaperType = Utils.castView(view, R.id.iv_select_paper_type, "field 'mIvSelectPaperType'", ImageView.class);
    ivSelectPaperTypeView = view;
    // After a click, the debouncing listener drops further clicks on any such listener until the
    // main thread runs a re-enable step, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDecrease, "method 'onClick'");
    btnDecreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIncrease, "method 'onClick'");
    btnIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_paper_type2, "method 'onClick'");
    flPrintPaperType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_range, "method 'onClick'");
    flPrintRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_type, "method 'onClick'");
    flPrintTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_paper_type, "method 'onClick'");
    flPrintPaperTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catete_order, "method 'onClick'");
    tvCateteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field it set on the activity and every listener it attached, so the views and
   * this binding stop keeping the activity reachable. It may run only once, because a second call
   * finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrintCopies = null;
    target.mTvSurplus = null;
    target.mTvFileTitle = null;
    target.mTvFilePrintJisuan = null;
    target.mTvPrintPrice = null;
    target.mTvPrintPreferential = null;
    target.mTvTotalPrice = null;
    target.tvYouhuiPrice = null;
    target.mTvPrintRange = null;
    target.tvAmount = null;
    target.mIvSelectPaperType = null;

    // Each listener is detached before its reference is dropped, because the view would otherwise
    // keep the anonymous listener, which captures the activity.
    ivSelectPaperTypeView.setOnClickListener(null);
    ivSelectPaperTypeView = null;
    btnDecreaseView.setOnClickListener(null);
    btnDecreaseView = null;
    btnIncreaseView.setOnClickListener(null);
    btnIncreaseView = null;
    flPrintPaperType2View.setOnClickListener(null);
    flPrintPaperType2View = null;
    flPrintRangeView.setOnClickListener(null);
    flPrintRangeView = null;
    flPrintTypeView.setOnClickListener(null);
    flPrintTypeView = null;
    flPrintPaperTypeView.setOnClickListener(null);
    flPrintPaperTypeView = null;
    tvCateteOrderView.setOnClickListener(null);
    tvCateteOrderView = null;
  }
}
