/*
 * Connects ScanDocActivity's fields to views in the inflated layout and sends their clicks back to
 * the activity, then undoes this on unbind. The constructor looks each view up by id under the
 * source view and assigns it to a field of the target. For seven clickable views it also keeps the
 * view in a local field and attaches a debouncing listener that calls target.onClick. Create one
 * binding after the layout is in place, then call unbind exactly once.
 */
package com.drabebex.yunprint.ui.scandoc.documentcapture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;

public class ScanDocActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null here means the bindings were already released.
   */
  private ScanDocActivity target;

  /**
   * These view fields exist only so unbind can detach the click listeners that the constructor
   * attached.
   */
  private View viewBtnTokenPicture;

  private View viewCameraFlashState;

  private View viewComplete;

  private View viewCancel;

  private View viewPictureTokenMode;

  private View viewSingleMode;

  private View viewMultipleMode;

  @UiThread
  public ScanDocActivity_ViewBinding(ScanDocActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDocActivity_ViewBinding(final ScanDocActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup helpers throw if the id is absent or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mHud = Utils.findRequiredViewAsType(source, R.id.hud, "field 'mHud'", HUDCanvasView.class);
    target.mScanPreview = Utils.findRequiredViewAsType(source, R.id.scan_preview, "field 'mScanPreview'", SurfaceView.class);
    // The lookup and the cast are separate steps so the same View can be stored both in the
    // activity field and in viewCameraFlashState for later unbinding.
    view = Utils.findRequiredView(source, R.id.camera_flash_state, "field 'flashBtn' and method 'onClick'");
    target.flashBtn = Utils.castView(view, R.id.camera_flash_state, "field 'flashBtn'", TextView.class);
    viewCameraFlashState = view;
    // All seven clickable views call the single target.onClick(v), so that method must tell them
    // apart by v's id. The debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cameraFlash = Utils.findRequiredViewAsType(source, R.id.camera_flash, "field 'cameraFlash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.picture_token_mode, "field 'pictureTokenMode' and method 'onClick'");
    target.pictureTokenMode = Utils.castView(view, R.id.picture_token_mode, "field 'pictureTokenMode'", TextView.class);
    viewPictureTokenMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_token_picture, "field 'btnTokenPic' and method 'onClick'");
    target.btnTokenPic = Utils.castView(view, R.id.btn_token_picture, "field 'btnTokenPic'", ImageView.class);
    viewBtnTokenPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Stored as a plain View with no cast, because the field needs no specific widget type.
    target.amountModeContainer = Utils.findRequiredView(source, R.id.picture_amount_mode_container, "field 'amountModeContainer'");
    view = Utils.findRequiredView(source, R.id.single_mode, "field 'singleMode' and method 'onClick'");
    target.singleMode = Utils.castView(view, R.id.single_mode, "field 'singleMode'", TextView.class);
    viewSingleMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiple_mode, "field 'multipleMode' and method 'onClick'");
    target.multipleMode = Utils.castView(view, R.id.multiple_mode, "field 'multipleMode'", TextView.class);
    viewMultipleMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.slipUp = Utils.findRequiredViewAsType(source, R.id.open_gallery_arrow, "field 'slipUp'", ImageView.class);
    target.detectingHint = Utils.findRequiredViewAsType(source, R.id.document_detecting_hint, "field 'detectingHint'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.pic_token_count, "field 'countText'", TextView.class);
    target.slipUpAre = Utils.findRequiredView(source, R.id.slip_up_are, "field 'slipUpAre'");
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    // complete is assigned without a cast, so the field type is View.
    target.complete = view;
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.frontCover = Utils.findRequiredView(source, R.id.front_cover, "field 'frontCover'");
    target.topArea = Utils.findRequiredView(source, R.id.topBarScan, "field 'topArea'");
    target.bottomArea = Utils.findRequiredView(source, R.id.camera_bottom_area, "field 'bottomArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDocActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to the view hierarchy.
    target.mHud = null;
    target.mScanPreview = null;
    target.flashBtn = null;
    target.cameraFlash = null;
    target.pictureTokenMode = null;
    target.cancel = null;
    target.btnTokenPic = null;
    target.amountModeContainer = null;
    target.singleMode = null;
    target.multipleMode = null;
    target.slipUp = null;
    target.detectingHint = null;
    target.countText = null;
    target.slipUpAre = null;
    target.complete = null;
    target.frontCover = null;
    target.topArea = null;
    target.bottomArea = null;

    // Removing the listeners breaks the link from each view back to target through the anonymous
    // listener classes. These fields are set only when the constructor finished.
    viewCameraFlashState.setOnClickListener(null);
    viewCameraFlashState = null;
    viewPictureTokenMode.setOnClickListener(null);
    viewPictureTokenMode = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBtnTokenPicture.setOnClickListener(null);
    viewBtnTokenPicture = null;
    viewSingleMode.setOnClickListener(null);
    viewSingleMode = null;
    viewMultipleMode.setOnClickListener(null);
    viewMultipleMode = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
