/*
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Every lookup is required: a missing id or a view of the wrong type
 * throws an exception naming the field. Each of the four clickable views is also kept in its own
 * private field, because unbind must detach their listeners even for the close view, which has no
 * field on the activity. unbind clears the activity's fields and listeners and throws if called
 * twice.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

/**
 * Assigns the list screen's views and routes clicks from the select-all button, select-all text,
 * print button and close button to onClick. The other views are only assigned.
 */
public class PrintingListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null value is how a repeated unbind is
   * detected.
   */
  private PrintingListActivity target;

  /**
   * These four fields exist only for unbind. The close view in particular is held nowhere else.
   */
  private View viewSelectAllBtn;

  private View viewSelectAllText;

  private View viewPrintingBtn;

  private View viewClose;

  @UiThread
  public PrintingListActivity_ViewBinding(PrintingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintingListActivity_ViewBinding(final PrintingListActivity target, View source) {
    this.target = target;

    View view;
    target.printingList = Utils.findRequiredViewAsType(source, R.id.printing_list, "field 'printingList'", RecyclerView.class);
    // A view that is both a field and a click source is looked up once, cast for the field, then
    // given a listener. The description names both uses, so an error can name both.
    view = Utils.findRequiredView(source, R.id.select_all_btn, "field 'selectAllBtn' and method 'onClick'");
    target.selectAllBtn = Utils.castView(view, R.id.select_all_btn, "field 'selectAllBtn'", ImageView.class);
    viewSelectAllBtn = view;
    // The clicked view is passed through, so onClick can switch on its id. Debouncing drops taps
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_text, "field 'selectAllText' and method 'onClick'");
    target.selectAllText = Utils.castView(view, R.id.select_all_text, "field 'selectAllText'", TextView.class);
    viewSelectAllText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A plain View needs no cast, so findRequiredView is enough here.
    target.printingDetailContainer = Utils.findRequiredView(source, R.id.printing_detail_container, "field 'printingDetailContainer'");
    target.fileCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'fileCount'", TextView.class);
    target.priceDifference = Utils.findRequiredViewAsType(source, R.id.price_difference, "field 'priceDifference'", TextView.class);
    view = Utils.findRequiredView(source, R.id.printing_btn, "field 'printingButton' and method 'onClick'");
    target.printingButton = Utils.castView(view, R.id.printing_btn, "field 'printingButton'", Button.class);
    viewPrintingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Close has no field on the activity; it is only a click target.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintingListActivity target = this.target;
    // Clearing target first means a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.printingList = null;
    target.selectAllBtn = null;
    target.selectAllText = null;
    target.printingDetailContainer = null;
    target.fileCount = null;
    target.priceDifference = null;
    target.printingButton = null;
    target.toolbar = null;

    // The anonymous listeners hold the activity, so each is removed before its view reference is
    // dropped.
    viewSelectAllBtn.setOnClickListener(null);
    viewSelectAllBtn = null;
    viewSelectAllText.setOnClickListener(null);
    viewSelectAllText = null;
    viewPrintingBtn.setOnClickListener(null);
    viewPrintingBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
