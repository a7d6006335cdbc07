/*
 * Binds the layout views of an IdentificationPhotoActivity to its fields and wires click handling,
 * then undoes all of it. The constructor looks up each view by id under a root view, casts it to
 * the field's type and stores it on the activity. Six of these views also get a debouncing click
 * listener that calls the activity's onViewClicked. Those six are kept in this object's own fields
 * so unbind can detach their listeners after clearing every activity field. Construct it once the
 * layout is inflated, and call unbind at most once.
 */
package com.drabebex.yunprint.ui.gxy.identification_photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class IdentificationPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private IdentificationPhotoActivity target;

  /**
   * Each of the six clickable views is kept here only so unbind can remove its listener after the
   * activity field has been nulled.
   */
  private View chooseGroupLayoutView;

  private View photoShowIvView;

  private View photoAddIvView;

  private View payActionTvView;

  private View printNumMinusIvView;

  private View printNumPlusIvView;

  @UiThread
  public IdentificationPhotoActivity_ViewBinding(IdentificationPhotoActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be reached; the layout must already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationPhotoActivity_ViewBinding(final IdentificationPhotoActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception thrown when the id is missing or the
    // view has the wrong type, so it should name the field and the handler.
    view = Utils.findRequiredView(source, R.id.photo_add_iv, "field 'photoAddIv' and method 'onViewClicked'");
    target.photoAddIv = Utils.castView(view, R.id.photo_add_iv, "field 'photoAddIv'", ImageView.class);
    photoAddIvView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // which keeps onViewClicked from running twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this one handler, so the activity has to tell them apart
        // by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one call and are not kept by this object.
    target.noPhotoDynamicHintTv = Utils.findRequiredViewAsType(source, R.id.no_photo_dynamic_hint_tv, "field 'noPhotoDynamicHintTv'", TextView.class);
    target.priceShowHint1Tv = Utils.findRequiredViewAsType(source, R.id.price_show_hint1_tv, "field 'priceShowHint1Tv'", TextView.class);
    target.priceShowHint2Tv = Utils.findRequiredViewAsType(source, R.id.price_show_hint2_tv, "field 'priceShowHint2Tv'", TextView.class);
    target.priceShowTv = Utils.findRequiredViewAsType(source, R.id.price_show_tv, "field 'priceShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_show_iv, "field 'photoShowIv' and method 'onViewClicked'");
    target.photoShowIv = Utils.castView(view, R.id.photo_show_iv, "field 'photoShowIv'", ImageView.class);
    photoShowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // chooseGroupLayout is cast to RelativeLayout, so changing its type in the layout also means
    // changing the class passed to castView.
    view = Utils.findRequiredView(source, R.id.choose_group_layout, "field 'chooseGroupLayout' and method 'onViewClicked'");
    target.chooseGroupLayout = Utils.castView(view, R.id.choose_group_layout, "field 'chooseGroupLayout'", RelativeLayout.class);
    chooseGroupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_action_tv, "field 'payActionTv' and method 'onViewClicked'");
    target.payActionTv = Utils.castView(view, R.id.pay_action_tv, "field 'payActionTv'", TextView.class);
    payActionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_num_minus_iv, "field 'printNumMinusIv' and method 'onViewClicked'");
    target.printNumMinusIv = Utils.castView(view, R.id.print_num_minus_iv, "field 'printNumMinusIv'", ImageView.class);
    printNumMinusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_num_plus_iv, "field 'printNumPlusIv' and method 'onViewClicked'");
    target.printNumPlusIv = Utils.castView(view, R.id.print_num_plus_iv, "field 'printNumPlusIv'", ImageView.class);
    printNumPlusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noPhotoContentLayout = Utils.findRequiredViewAsType(source, R.id.no_photo_content_layout, "field 'noPhotoContentLayout'", LinearLayout.class);
    // The field name and the layout id differ here, so renaming either side has to be matched by
    // hand.
    target.photoContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'photoContentLayout'", RelativeLayout.class);
    target.printNumShowTv = Utils.findRequiredViewAsType(source, R.id.print_num_show_tv, "field 'printNumShowTv'", TextView.class);
    target.photoShowHintTv = Utils.findRequiredViewAsType(source, R.id.photo_show_hint_tv, "field 'photoShowHintTv'", TextView.class);
    target.typeInsideTv = Utils.findRequiredViewAsType(source, R.id.type_inside_tv, "field 'typeInsideTv'", TextView.class);
    target.priceInsideTv = Utils.findRequiredViewAsType(source, R.id.price_inside_tv, "field 'priceInsideTv'", TextView.class);
    target.photosInsideTv = Utils.findRequiredViewAsType(source, R.id.photos_inside_tv, "field 'photosInsideTv'", TextView.class);
    target.machineNumTv = Utils.findRequiredViewAsType(source, R.id.machine_num_tv, "field 'machineNumTv'", TextView.class);
    target.afterChooseLayout = Utils.findRequiredViewAsType(source, R.id.after_choose_layout, "field 'afterChooseLayout'", RelativeLayout.class);
    target.groupHintTv = Utils.findRequiredViewAsType(source, R.id.group_hint_tv, "field 'groupHintTv'", TextView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.photoPreviewLayout = Utils.findRequiredViewAsType(source, R.id.photo_preview_layout, "field 'photoPreviewLayout'", LinearLayout.class);
    target.originPriceInsideLayout = Utils.findRequiredViewAsType(source, R.id.origin_price_inside_layout, "field 'originPriceInsideLayout'", LinearLayout.class);
    target.originPriceInsideTv = Utils.findRequiredViewAsType(source, R.id.origin_price_inside_tv, "field 'originPriceInsideTv'", TextView.class);
    target.originPhotosInsideTv = Utils.findRequiredViewAsType(source, R.id.origin_photos_inside_tv, "field 'originPhotosInsideTv'", TextView.class);
    target.rootViewRlayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootViewRlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationPhotoActivity target = this.target;
    // A second call fails fast here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulling every bound field lets the activity drop its view references; any code that reads
    // them after unbind sees null.
    target.photoAddIv = null;
    target.noPhotoDynamicHintTv = null;
    target.priceShowHint1Tv = null;
    target.priceShowHint2Tv = null;
    target.priceShowTv = null;
    target.photoShowIv = null;
    target.chooseGroupLayout = null;
    target.payActionTv = null;
    target.printNumMinusIv = null;
    target.printNumPlusIv = null;
    target.noPhotoContentLayout = null;
    target.photoContentLayout = null;
    target.printNumShowTv = null;
    target.photoShowHintTv = null;
    target.typeInsideTv = null;
    target.priceInsideTv = null;
    target.photosInsideTv = null;
    target.machineNumTv = null;
    target.afterChooseLayout = null;
    target.groupHintTv = null;
    target.groupNameTv = null;
    target.photoPreviewLayout = null;
    target.originPriceInsideLayout = null;
    target.originPriceInsideTv = null;
    target.originPhotosInsideTv = null;
    target.rootViewRlayout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity.
    photoAddIvView.setOnClickListener(null);
    photoAddIvView = null;
    photoShowIvView.setOnClickListener(null);
    photoShowIvView = null;
    chooseGroupLayoutView.setOnClickListener(null);
    chooseGroupLayoutView = null;
    payActionTvView.setOnClickListener(null);
    payActionTvView = null;
    printNumMinusIvView.setOnClickListener(null);
    printNumMinusIvView = null;
    printNumPlusIvView.setOnClickListener(null);
    printNumPlusIvView = null;
  }
}
