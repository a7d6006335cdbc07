/*
 * Connects ReaderActivity's print_linear_layout view to its printLayout field and to its
 * onViewClicked handler, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view. The second constructor keeps the found view so unbind can detach its
 * listener. readerView is not bound here; the activity looks it up itself.
 */
package com.drabebex.yunprint.ui.gxy.reader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class ReaderActivity_ViewBinding implements Unbinder {
  private ReaderActivity target;

  private View printLayoutView;

  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderActivity_ViewBinding(final ReaderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, so a missing print button fails at
    // bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.print_linear_layout, "field 'printLayout' and method 'onViewClicked'");
    target.printLayout = Utils.castView(view, R.id.print_linear_layout, "field 'printLayout'", LinearLayout.class);
    printLayoutView = view;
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
    ReaderActivity target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.printLayout = null;

    printLayoutView.setOnClickListener(null);
    printLayoutView = null;
  }
}
