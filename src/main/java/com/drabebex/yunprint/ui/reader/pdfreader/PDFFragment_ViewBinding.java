/*
 * Butter Knife binding that finds the pdflayout view under source and assigns it to
 * PDFFragment.mainLayout, throwing if it is missing or not a RelativeLayout.
 */
package com.drabebex.yunprint.ui.reader.pdfreader;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class PDFFragment_ViewBinding implements Unbinder {
  private PDFFragment target;

  public PDFFragment_ViewBinding(PDFFragment target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.pdflayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PDFFragment target = this.target;
    // Nulling target makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
  }
}
