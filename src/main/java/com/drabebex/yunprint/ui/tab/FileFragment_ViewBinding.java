/*
 * Fills FileFragment's three view fields from the inflated view, each as a required id of a fixed
 * type, and clears them on unbind. No listeners are attached here, since FileFragment sets its own
 * in init.
 */
package com.drabebex.yunprint.ui.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class FileFragment_ViewBinding implements Unbinder {
  private FileFragment target;

  public FileFragment_ViewBinding(FileFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mFromWeixin = Utils.findRequiredViewAsType(source, R.id.fromWeixin, "field 'mFromWeixin'", LinearLayout.class);
    target.mFromFile = Utils.findRequiredViewAsType(source, R.id.fromCopy, "field 'mFromFile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FileFragment target = this.target;
    // A second unbind throws, so the owner must call it once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFromWeixin = null;
    target.mFromFile = null;
  }
}
