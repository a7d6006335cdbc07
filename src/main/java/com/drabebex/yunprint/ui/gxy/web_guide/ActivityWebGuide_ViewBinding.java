/*
 * Binds the guide activity's indicator and pager fields and routes clicks on the contact view to
 * onViewClicked; unbind reverses all of it.
 */
package com.drabebex.yunprint.ui.gxy.web_guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.ui.gxy.how_use.TextViewIndicatorForViewPager;
import com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager.PhotoViewPager;

public class ActivityWebGuide_ViewBinding implements Unbinder {
  private ActivityWebGuide target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View contactServiceView;

  @UiThread
  public ActivityWebGuide_ViewBinding(ActivityWebGuide target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWebGuide_ViewBinding(final ActivityWebGuide target, View source) {
    this.target = target;

    View view;
    target.textViewIndicator = Utils.findRequiredViewAsType(source, R.id.text_view_indicator, "field 'textViewIndicator'", TextViewIndicatorForViewPager.class);
    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'photoViewPager'", PhotoViewPager.class);
    // The "method 'onViewClicked'" text only describes the binding in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.contact_service_tv, "method 'onViewClicked'");
    contactServiceView = view;
    // Butter Knife's debouncing listener ignores clicks that follow too closely after one it has
    // already passed on.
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
    ActivityWebGuide target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewIndicator = null;
    target.photoViewPager = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
  }
}
