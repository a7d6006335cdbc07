/*
 * Assigns ManualInputDeviceIDActivity's three view fields from its layout and routes clicks on the
 * back view to onBack. unbind undoes both. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.ui.qrcode.views.CodeView;

public class ManualInputDeviceIDActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to detect a second call.
   */
  private ManualInputDeviceIDActivity target;

  /**
   * Kept only so unbind can detach the back listener, because the activity has no field for this
   * view.
   */
  private View viewBack;

  @UiThread
  public ManualInputDeviceIDActivity_ViewBinding(ManualInputDeviceIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualInputDeviceIDActivity_ViewBinding(final ManualInputDeviceIDActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target.codeView = Utils.findRequiredViewAsType(source, R.id.device_id_input, "field 'codeView'", CodeView.class);
    target.inputSuggest = Utils.findRequiredViewAsType(source, R.id.device_id_input_hint, "field 'inputSuggest'", TextView.class);
    target.inputDetector = Utils.findRequiredViewAsType(source, R.id.input_detector, "field 'inputDetector'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps call
    // onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualInputDeviceIDActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeView = null;
    target.inputSuggest = null;
    target.inputDetector = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
