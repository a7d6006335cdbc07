package com.drabebex.yunprint.ui.gxy.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

/**
 * Binds HomeActivity's fields and sends the clicks of its tiles, drawer rows and guide views to the
 * single onViewClicked handler, which tells them apart by view id. HomeActivity's @OnClick lists
 * its ids as numbers; the views bound here, by name, are the ones its switch has a case for. A
 * listed id with no case would do nothing when clicked, so none is bound for it.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept only so unbind can detach each click listener.
   */
  private View viewUserAvatar;

  private View viewGuideline;

  private View viewPrintListCountCopy;

  private View viewPrintListIcon;

  private View viewPrintListCount;

  private View viewCouponRelativeLayout;

  private View viewWalletRelativeLayout;

  private View viewActionSettings;

  private View viewDrawerMenuHeaderLayout;

  private View viewFilePrintIv;

  private View viewPhotoPrintIv;

  private View viewHistoryPrintRelativeLayout;

  private View viewHowToUseRelativeLayout;

  private View viewInviteRelativeLayout;

  private View viewScanQrCode;

  private View viewScanQrCodeCopy;

  private View viewScanQrcodeGuide;

  private View viewContactService;

  private View viewNearbyDevice;

  /**
   * The window's decor view is the lookup root, so the content layout must already be set.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userLogoCv' and method 'onViewClicked'");
    target.userLogoCv = Utils.castView(view, R.id.user_avatar, "field 'userLogoCv'", ImageView.class);
    viewUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawerAvatar = Utils.findRequiredViewAsType(source, R.id.userlogo_cv, "field 'drawerAvatar'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTv'", TextView.class);
    target.drawerName = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'drawerName'", TextView.class);
    target.guideCover = Utils.findRequiredView(source, R.id.guide_cover, "field 'guideCover'");
    view = Utils.findRequiredView(source, R.id.guideline, "field 'guideIv' and method 'onViewClicked'");
    target.guideIv = Utils.castView(view, R.id.guideline, "field 'guideIv'", ImageView.class);
    viewGuideline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_list_count_copy, "field 'printListCountCopy' and method 'onViewClicked'");
    target.printListCountCopy = Utils.castView(view, R.id.print_list_count_copy, "field 'printListCountCopy'", TextView.class);
    viewPrintListCountCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_list_icon, "field 'lookAllTv' and method 'onViewClicked'");
    target.lookAllTv = Utils.castView(view, R.id.print_list_icon, "field 'lookAllTv'", ImageView.class);
    viewPrintListIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_list_count, "field 'totalNumTv' and method 'onViewClicked'");
    target.totalNumTv = Utils.castView(view, R.id.print_list_count, "field 'totalNumTv'", TextView.class);
    viewPrintListCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discountHint = Utils.findRequiredView(source, R.id.discount_hint, "field 'discountHint'");
    target.walletValueTv = Utils.findRequiredViewAsType(source, R.id.remaining_value_tv, "field 'walletValueTv'", TextView.class);
    target.couponNumTv = Utils.findRequiredViewAsType(source, R.id.remaining_num_tv, "field 'couponNumTv'", TextView.class);
    target.homeBannerIv = Utils.findRequiredViewAsType(source, R.id.activity, "field 'homeBannerIv'", ImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.ad_banner_container, "field 'bannerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.coupon_relative_layout, "method 'onViewClicked'");
    viewCouponRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_relative_layout, "method 'onViewClicked'");
    viewWalletRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_settings, "method 'onViewClicked'");
    viewActionSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_menu_header_layout, "method 'onViewClicked'");
    viewDrawerMenuHeaderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_print_iv, "method 'onViewClicked'");
    viewFilePrintIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_print_iv, "method 'onViewClicked'");
    viewPhotoPrintIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_print_relative_layout, "method 'onViewClicked'");
    viewHistoryPrintRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.how_to_use_relative_layout, "method 'onViewClicked'");
    viewHowToUseRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_relative_layout, "method 'onViewClicked'");
    viewInviteRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_code, "method 'onViewClicked'");
    viewScanQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_code_copy, "method 'onViewClicked'");
    viewScanQrCodeCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qrcode_guide, "method 'onViewClicked'");
    viewScanQrcodeGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_service, "method 'onViewClicked'");
    viewContactService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby_device, "method 'onViewClicked'");
    viewNearbyDevice = view;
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
    HomeActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLogoCv = null;
    target.drawerAvatar = null;
    target.userNameTv = null;
    target.drawerName = null;
    target.guideCover = null;
    target.guideIv = null;
    target.printListCountCopy = null;
    target.lookAllTv = null;
    target.totalNumTv = null;
    target.discountHint = null;
    target.walletValueTv = null;
    target.couponNumTv = null;
    target.homeBannerIv = null;
    target.drawerLayout = null;
    target.bannerContainer = null;

    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewGuideline.setOnClickListener(null);
    viewGuideline = null;
    viewPrintListCountCopy.setOnClickListener(null);
    viewPrintListCountCopy = null;
    viewPrintListIcon.setOnClickListener(null);
    viewPrintListIcon = null;
    viewPrintListCount.setOnClickListener(null);
    viewPrintListCount = null;
    viewCouponRelativeLayout.setOnClickListener(null);
    viewCouponRelativeLayout = null;
    viewWalletRelativeLayout.setOnClickListener(null);
    viewWalletRelativeLayout = null;
    viewActionSettings.setOnClickListener(null);
    viewActionSettings = null;
    viewDrawerMenuHeaderLayout.setOnClickListener(null);
    viewDrawerMenuHeaderLayout = null;
    viewFilePrintIv.setOnClickListener(null);
    viewFilePrintIv = null;
    viewPhotoPrintIv.setOnClickListener(null);
    viewPhotoPrintIv = null;
    viewHistoryPrintRelativeLayout.setOnClickListener(null);
    viewHistoryPrintRelativeLayout = null;
    viewHowToUseRelativeLayout.setOnClickListener(null);
    viewHowToUseRelativeLayout = null;
    viewInviteRelativeLayout.setOnClickListener(null);
    viewInviteRelativeLayout = null;
    viewScanQrCode.setOnClickListener(null);
    viewScanQrCode = null;
    viewScanQrCodeCopy.setOnClickListener(null);
    viewScanQrCodeCopy = null;
    viewScanQrcodeGuide.setOnClickListener(null);
    viewScanQrcodeGuide = null;
    viewContactService.setOnClickListener(null);
    viewContactService = null;
    viewNearbyDevice.setOnClickListener(null);
    viewNearbyDevice = null;
  }
}
