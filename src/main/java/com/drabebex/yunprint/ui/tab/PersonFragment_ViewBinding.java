/*
 * Wires PersonFragment to its layout. The constructor looks up ten views by id under source,
 * writes the avatar and name views into the fragment's fields, and gives each view a debouncing
 * listener that calls onViewClicked with the clicked view. The private view fields are there so
 * unbind can detach those listeners later. unbind may run once, and afterwards the fragment's
 * bound fields are null.
 */
package com.drabebex.yunprint.ui.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

/**
 * Binds PersonFragment's avatar and name fields and routes every bound click to
 * onViewClicked(View), which tells the views apart by id. unbind() reverses all of it.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * target stays non-null while bound; unbind sets it to null and uses that to detect a repeated
   * call.
   */
  private PersonFragment target;

  /**
   * This field and the nine view fields below are kept so unbind can remove each view's listener.
   */
  private View viewIvAvatar;

  private View viewTvUserName;

  private View viewIvArrowRight;

  private View viewLlMyOrder;

  private View viewLlShareFriend;

  private View viewLlGoFeedback;

  private View viewLlLogout;

  private View viewLlScan;

  private View viewLlScanQrcode;

  private View viewLlCheckUpdate;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception containing the description string when the id is absent
    // from source, so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    // castView fails in the same way if the view is not an ImageView.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewIvAvatar = view;
    // The debouncing listener drops clicks that come before the main thread re-enables it after a
    // handled click, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    viewTvUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the bindings are click-only and set no fragment field, so onViewClicked must
    // tell the views apart by their id.
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "method 'onViewClicked'");
    viewIvArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'onViewClicked'");
    viewLlMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_friend, "method 'onViewClicked'");
    viewLlShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_feedback, "method 'onViewClicked'");
    viewLlGoFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onViewClicked'");
    viewLlLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onViewClicked'");
    viewLlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_qrcode, "method 'onViewClicked'");
    viewLlScanQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
    viewLlCheckUpdate = view;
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
    // target is copied and the field is cleared before the rest of the work, so a second unbind
    // finds null and throws.
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two views bound as fields are cleared on the fragment.
    target.mIvAvatar = null;
    target.mTvUserName = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewIvArrowRight.setOnClickListener(null);
    viewIvArrowRight = null;
    viewLlMyOrder.setOnClickListener(null);
    viewLlMyOrder = null;
    viewLlShareFriend.setOnClickListener(null);
    viewLlShareFriend = null;
    viewLlGoFeedback.setOnClickListener(null);
    viewLlGoFeedback = null;
    viewLlLogout.setOnClickListener(null);
    viewLlLogout = null;
    viewLlScan.setOnClickListener(null);
    viewLlScan = null;
    viewLlScanQrcode.setOnClickListener(null);
    viewLlScanQrcode = null;
    viewLlCheckUpdate.setOnClickListener(null);
    viewLlCheckUpdate = null;
  }
}
