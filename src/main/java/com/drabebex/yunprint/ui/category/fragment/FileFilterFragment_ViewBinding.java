package com.drabebex.yunprint.ui.category.fragment;

import android.support.annotation.an;
import android.support.annotation.i_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.drabebex.yunprint.R;

public class FileFilterFragment_ViewBinding implements Unbinder {
  private FileFilterFragment target;

  @an
  public FileFilterFragment_ViewBinding(FileFilterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = e_2.b(source, R.id.rv_file, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @i_2
  public void unbind() {
    FileFilterFragment target = this.target;
    // A second unbind fails fast; target is cleared first so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view reference lets the destroyed view be collected.
    target.mRecyclerView = null;
  }
}
