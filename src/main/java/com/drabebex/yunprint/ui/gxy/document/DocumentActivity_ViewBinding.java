/*
 * Connects DocumentActivity's layout to its fields and its click handler. The constructor looks up
 * each required view in a source view and casts it into the matching activity field. It also
 * attaches a debouncing listener that sends each click to onViewClicked. Each clickable view is
 * kept in a private field so that unbind() can detach its listener and clear every reference.
 * After that, a second unbind() throws.
 */
package com.drabebex.yunprint.ui.gxy.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class DocumentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null and checks for that null to
   * reject a second call.
   */
  private DocumentActivity target;

  /**
   * This field and the seven view fields after it hold each clickable view only so that unbind()
   * can remove its listener later.
   */
  private View viewRecyclerView;

  private View viewGoToPrint;

  private View viewDeleteTv;

  private View viewSelectOrderWayLayout;

  private View viewWechatImportLayout;

  private View viewQqImportLayout;

  private View viewWpsImportLayout;

  private View viewOtherImportLayout;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below throw.
   */
  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the source tree, and the description string
    // names the field and method in that error. The recycler view is both stored on the activity
    // and made clickable.
    view = Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView' and method 'onViewClicked'");
    target.recyclerView = Utils.castView(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    viewRecyclerView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run a posted reset,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.emptyStateIv = Utils.findRequiredViewAsType(source, R.id.empty_state_iv, "field 'emptyStateIv'", ImageView.class);
    target.orderWayTitleTv = Utils.findRequiredViewAsType(source, R.id.order_way_title_tv, "field 'orderWayTitleTv'", TextView.class);
    target.shouldShowLayout = Utils.findRequiredViewAsType(source, R.id.should_show_layout, "field 'shouldShowLayout'", LinearLayout.class);
    target.shouldHideLayout = Utils.findRequiredViewAsType(source, R.id.should_hide_layout, "field 'shouldHideLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_to_print, "field 'goToPrintTv' and method 'onViewClicked'");
    target.goToPrintTv = Utils.castView(view, R.id.go_to_print, "field 'goToPrintTv'", TextView.class);
    viewGoToPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    viewDeleteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views only route clicks and have no activity field. All eight listeners
    // call the same onViewClicked, which has to tell the views apart by their id.
    view = Utils.findRequiredView(source, R.id.select_order_way_layout, "method 'onViewClicked'");
    viewSelectOrderWayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_import_layout, "method 'onViewClicked'");
    viewWechatImportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_import_layout, "method 'onViewClicked'");
    viewQqImportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wps_import_layout, "method 'onViewClicked'");
    viewWpsImportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_import_layout, "method 'onViewClicked'");
    viewOtherImportLayout = view;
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
    DocumentActivity target = this.target;
    // A repeated unbind() fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's view fields are null, so any later access fails instead of
    // touching detached views.
    target.recyclerView = null;
    target.emptyStateIv = null;
    target.orderWayTitleTv = null;
    target.shouldShowLayout = null;
    target.shouldHideLayout = null;
    target.bottomLayout = null;
    target.goToPrintTv = null;
    target.deleteTv = null;

    // Clearing each listener drops the view's reference to the listener, which holds the activity
    // as its target.
    viewRecyclerView.setOnClickListener(null);
    viewRecyclerView = null;
    viewGoToPrint.setOnClickListener(null);
    viewGoToPrint = null;
    viewDeleteTv.setOnClickListener(null);
    viewDeleteTv = null;
    viewSelectOrderWayLayout.setOnClickListener(null);
    viewSelectOrderWayLayout = null;
    viewWechatImportLayout.setOnClickListener(null);
    viewWechatImportLayout = null;
    viewQqImportLayout.setOnClickListener(null);
    viewQqImportLayout = null;
    viewWpsImportLayout.setOnClickListener(null);
    viewWpsImportLayout = null;
    viewOtherImportLayout.setOnClickListener(null);
    viewOtherImportLayout = null;
  }
}
