/*
 * Connects the paging file browser's views and clicks to its layout and disconnects them again.
 * The constructor looks up each required view by id in the given root, which defaults to the
 * window's decor view. It wires help_layout and select_order_way_layout to onViewClicked through
 * debouncing listeners. unbind clears the fields and listeners and can run just once.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class FileBrowserActivityWithPaging_ViewBinding implements Unbinder {
  private FileBrowserActivityWithPaging target;

  private View viewSelectOrderWay;

  private View viewHelpLayout;

  @UiThread
  public FileBrowserActivityWithPaging_ViewBinding(FileBrowserActivityWithPaging target) {
    // The decor view is only a usable root after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileBrowserActivityWithPaging_ViewBinding(final FileBrowserActivityWithPaging target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.orderWayTitleTv = Utils.findRequiredViewAsType(source, R.id.order_way_title_tv, "field 'orderWayTitleTv'", TextView.class);
    target.helpTv = Utils.findRequiredViewAsType(source, R.id.help_tv, "field 'helpTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.help_layout, "field 'helpLayout' and method 'onViewClicked'");
    target.helpLayout = Utils.castView(view, R.id.help_layout, "field 'helpLayout'", LinearLayout.class);
    // Clicked views are kept so unbind can detach their listeners.
    viewHelpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shouldShowLayout = Utils.findRequiredViewAsType(source, R.id.should_show_layout, "field 'shouldShowLayout'", LinearLayout.class);
    target.shouldHideLayout = Utils.findRequiredViewAsType(source, R.id.should_hide_layout, "field 'shouldHideLayout'", RelativeLayout.class);
    // select_order_way_layout has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.select_order_way_layout, "method 'onViewClicked'");
    viewSelectOrderWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileBrowserActivityWithPaging target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.orderWayTitleTv = null;
    target.helpTv = null;
    target.helpLayout = null;
    target.shouldShowLayout = null;
    target.shouldHideLayout = null;

    viewHelpLayout.setOnClickListener(null);
    viewHelpLayout = null;
    viewSelectOrderWay.setOnClickListener(null);
    viewSelectOrderWay = null;
  }
}
