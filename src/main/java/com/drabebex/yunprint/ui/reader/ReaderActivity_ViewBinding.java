/*
 * Binds ReaderActivity's four views by id and routes clicks on ll_print to onViewClicked; unbind
 * nulls the fields and removes that click listener. The one-argument constructor binds against the
 * activity window's decor view.
 */
package com.drabebex.yunprint.ui.reader;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class ReaderActivity_ViewBinding implements Unbinder {
  private ReaderActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View nextStepView;

  public ReaderActivity_ViewBinding(ReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReaderActivity_ViewBinding(final ReaderActivity target, View source) {
    this.target = target;

    View view;
    target.mTvReaderIndex = Utils.findRequiredViewAsType(source, R.id.tv_reader_page_index, "field 'mTvReaderIndex'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'containerFrameLayout'", FrameLayout.class);
    // Looked up once as a plain View, so the same object serves as the field, the click source and
    // nextStepView.
    view = Utils.findRequiredView(source, R.id.ll_print, "field 'nextStepLayout' and method 'onViewClicked'");
    target.nextStepLayout = Utils.castView(view, R.id.ll_print, "field 'nextStepLayout'", LinearLayout.class);
    nextStepView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap leads to a
    // single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReaderIndex = null;
    target.webView = null;
    target.containerFrameLayout = null;
    target.nextStepLayout = null;

    // Removing the listener drops the anonymous listener's reference to target after the fields
    // are cleared.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
