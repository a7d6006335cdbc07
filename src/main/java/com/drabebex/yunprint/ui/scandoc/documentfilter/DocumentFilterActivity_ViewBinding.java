/*
 * Connects DocumentFilterActivity's layout to its fields and click handler under a root view.
 * Back, printing and next are stored in fields and get click listeners; the thumbnail images, the
 * large document image and the three labels are only stored; the three thumbnail containers only
 * get listeners. Every listener is a debouncing one forwarding to onClick, and unbind clears all
 * fields and listeners and may run only once.
 */
package com.drabebex.yunprint.ui.scandoc.documentfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class DocumentFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private DocumentFilterActivity target;

  /**
   * Kept only so unbind can detach the listeners; the three container views have no activity
   * field.
   */
  private View backContainerView;
  private View printingContainerView;
  private View nextPicView;
  private View originThumbnailContainerView;
  private View grayThumbnailContainerView;
  private View strongerThumbnailContainerView;

  @UiThread
  public DocumentFilterActivity_ViewBinding(DocumentFilterActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentFilterActivity_ViewBinding(final DocumentFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_container, "field 'back' and method 'onClick'");
    // These three fields are plain View, so no cast is needed.
    target.back = view;
    backContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.printing_container, "field 'btnPrint' and method 'onClick'");
    target.btnPrint = view;
    printingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step, failing if the view is missing or of
    // another type; no listener is attached.
    target.originThumbnail = Utils.findRequiredViewAsType(source, R.id.origin_thumbnail, "field 'originThumbnail'", ImageView.class);
    target.grayThumbnail = Utils.findRequiredViewAsType(source, R.id.gray_thumbnail, "field 'grayThumbnail'", ImageView.class);
    target.strongThumbnail = Utils.findRequiredViewAsType(source, R.id.stronger_thumbnail, "field 'strongThumbnail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next_pic, "field 'next' and method 'onClick'");
    target.next = view;
    nextPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.document = Utils.findRequiredViewAsType(source, R.id.document, "field 'document'", ImageView.class);
    target.originText = Utils.findRequiredViewAsType(source, R.id.origin_text, "field 'originText'", TextView.class);
    target.grayText = Utils.findRequiredViewAsType(source, R.id.gray_text, "field 'grayText'", TextView.class);
    target.strongText = Utils.findRequiredViewAsType(source, R.id.strong_text, "field 'strongText'", TextView.class);
    // Only a listener is attached here; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.origin_thumbnail_container, "method 'onClick'");
    originThumbnailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gray_thumbnail_container, "method 'onClick'");
    grayThumbnailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stronger_thumbnail_container, "method 'onClick'");
    strongerThumbnailContainerView = view;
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
    DocumentFilterActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.btnPrint = null;
    target.originThumbnail = null;
    target.grayThumbnail = null;
    target.strongThumbnail = null;
    target.next = null;
    target.document = null;
    target.originText = null;
    target.grayText = null;
    target.strongText = null;

    // Listeners are removed so the views no longer forward clicks to the released activity.
    backContainerView.setOnClickListener(null);
    backContainerView = null;
    printingContainerView.setOnClickListener(null);
    printingContainerView = null;
    nextPicView.setOnClickListener(null);
    nextPicView = null;
    originThumbnailContainerView.setOnClickListener(null);
    originThumbnailContainerView = null;
    grayThumbnailContainerView.setOnClickListener(null);
    grayThumbnailContainerView = null;
    strongerThumbnailContainerView.setOnClickListener(null);
    strongerThumbnailContainerView = null;
  }
}
