/*
 * Butter Knife binding for SearchActivity. The constructor finds each required view under source,
 * casts it to the field's type and assigns it. For the four clickable views it also installs a
 * DebouncingOnClickListener that forwards to SearchActivity.onClick. unbind nulls the activity's
 * fields, detaches those listeners and drops its own references, and can run only once.
 */
package com.drabebex.yunprint.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity fields
   * are cleared.
   */
  private View ivBackView;
  private View edtSearchKeyView;
  private View ivClearEdtView;
  private View tvCancelView;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops rapid repeat clicks; all four listeners call the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_search_key, "field 'mEdtSearchKey' and method 'onClick'");
    target.mEdtSearchKey = Utils.castView(view, R.id.edt_search_key, "field 'mEdtSearchKey'", EditText.class);
    edtSearchKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_edt, "field 'mIvClearEdt' and method 'onClick'");
    target.mIvClearEdt = Utils.castView(view, R.id.iv_clear_edt, "field 'mIvClearEdt'", ImageView.class);
    ivClearEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handler, so they are found and cast in one step.
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEdtSearchKey = null;
    target.mIvClearEdt = null;
    target.mTvCancel = null;
    target.mRlTitleBar = null;
    target.mRecyclerView = null;

    // Clearing each listener stops the view holding the activity through the anonymous listener
    // after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    edtSearchKeyView.setOnClickListener(null);
    edtSearchKeyView = null;
    ivClearEdtView.setOnClickListener(null);
    ivClearEdtView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
