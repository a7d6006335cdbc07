/*
 * Connects FileFilterFragment's mRecyclerView to the rv_file view inside a given root view and
 * clears the field on unbind.
 */
package com.drabebex.yunprint.ui.category.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class FileFilterFragment_ViewBinding implements Unbinder {
  private FileFilterFragment target;

  @UiThread
  public FileFilterFragment_ViewBinding(FileFilterFragment target, View source) {
    this.target = target;

    // Throws if the root lacks rv_file or that view is not a RecyclerView; the field name appears
    // in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileFilterFragment target = this.target;
    // Unbinding a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
