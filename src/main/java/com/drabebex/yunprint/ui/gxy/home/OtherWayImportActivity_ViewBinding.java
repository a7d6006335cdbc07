/*
 * Connects the five import icons of OtherWayImportActivity to its onViewClicked through debouncing
 * listeners, and keeps each view so unbind() can detach it. The one-argument constructor searches
 * from the window's decor view. unbind() clears the target and every listener and may be called
 * only once.
 */
package com.drabebex.yunprint.ui.gxy.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class OtherWayImportActivity_ViewBinding implements Unbinder {
  private OtherWayImportActivity target;

  private View baiduyunView;

  private View mailView;

  private View otherView;

  private View officeView;

  private View fileManagerView;

  @UiThread
  public OtherWayImportActivity_ViewBinding(OtherWayImportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherWayImportActivity_ViewBinding(final OtherWayImportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so all five ids must exist in the
    // layout. The last argument names the method for that error message.
    view = Utils.findRequiredView(source, R.id.baiduyun_iv, "method 'onViewClicked'");
    baiduyunView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mail_iv, "method 'onViewClicked'");
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_iv, "method 'onViewClicked'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.office_iv, "method 'onViewClicked'");
    officeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_manager_iv, "method 'onViewClicked'");
    fileManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes after unbinding.
    baiduyunView.setOnClickListener(null);
    baiduyunView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    officeView.setOnClickListener(null);
    officeView = null;
    fileManagerView.setOnClickListener(null);
    fileManagerView = null;
  }
}
