/*
 * Connects PhoneBindActivity's annotated fields and its onClick handler to views found in a source
 * view, and unbind undoes this. Each required lookup throws when the id is missing or the view has
 * the wrong type, so the layout must contain every listed id. The three clickable views share the
 * activity's onClick through debouncing listeners that drop rapid repeat clicks.
 */
package com.drabebex.yunprint.ui.person.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  /**
   * Kept only so unbind can detach the listener on the get_identifycode view; the two fields below
   * do the same for do_login and iv_back.
   */
  private View view2131231089;

  private View view2131230967;

  private View view2131231248;

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    target.mEdtAuthCode = Utils.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'mEdtAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_identifycode, "field 'mGetIdentifycode' and method 'onClick'");
    target.mGetIdentifycode = Utils.castView(view, R.id.get_identifycode, "field 'mGetIdentifycode'", TextView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_login, "field 'mDoLogin' and method 'onClick'");
    target.mDoLogin = Utils.castView(view, R.id.do_login, "field 'mDoLogin'", ImageView.class);
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", LinearLayout.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mLinePhone = Utils.findRequiredView(source, R.id.line_phonenumber, "field 'mLinePhone'");
    target.mLineVerify = Utils.findRequiredView(source, R.id.line_verify_code, "field 'mLineVerify'");
    // iv_back has no field in the activity, only a click listener, so just the local reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNum = null;
    target.mEdtAuthCode = null;
    target.mGetIdentifycode = null;
    target.mDoLogin = null;
    target.mRootView = null;
    target.mLlTitle = null;
    target.mLinePhone = null;
    target.mLineVerify = null;

    // Removing the listeners means the views stop holding references back to the activity.
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
