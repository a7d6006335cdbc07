/*
 * Connects DocumentCropActivity's layout to its fields: each of the four ids is looked up under a
 * root view, cast, stored in the matching activity field and given a debouncing click listener
 * that forwards to onClick. unbind reverses this by clearing the fields and listeners, and may run
 * only once per binding.
 */
package com.drabebex.yunprint.ui.scandoc.documentcrop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.ui.scandoc.hudcanvas.HUDCanvasView;

public class DocumentCropActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DocumentCropActivity target;

  /**
   * Kept only so unbind can remove the click listeners from the same views.
   */
  private View documentView;
  private View nextStepView;
  private View retakeView;
  private View hudView;

  @UiThread
  public DocumentCropActivity_ViewBinding(DocumentCropActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentCropActivity_ViewBinding(final DocumentCropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout; castView
    // fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.document, "field 'document' and method 'onClick'");
    target.document = Utils.castView(view, R.id.document, "field 'document'", ImageView.class);
    documentView = view;
    // The debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.retake, "field 'retake' and method 'onClick'");
    target.retake = Utils.castView(view, R.id.retake, "field 'retake'", TextView.class);
    retakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hud, "field 'hud' and method 'onClick'");
    target.hud = Utils.castView(view, R.id.hud, "field 'hud'", HUDCanvasView.class);
    hudView = view;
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
    DocumentCropActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.document = null;
    target.nextStep = null;
    target.retake = null;
    target.hud = null;

    documentView.setOnClickListener(null);
    documentView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    retakeView.setOnClickListener(null);
    retakeView = null;
    hudView.setOnClickListener(null);
    hudView = null;
  }
}
