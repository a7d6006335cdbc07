/*
 * Connects SecondImportDocumentActivity's annotated fields and click handler to views found under
 * a root view. The one-argument form uses the window's decor view, so the content view must
 * already be set. Every lookup is required and throws if an id is absent or its view is of the
 * wrong type.
 */
package com.drabebex.yunprint.ui.gxy.import_document.second_import_document;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager.PhotoViewPager;
import com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager.ViewPagerIndicator;

/**
 * Binds this activity's views by id and routes clicks on go_tv and chose_layout to onViewClicked.
 * unbind() undoes both.
 */
public class SecondImportDocumentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against a second call.
   */
  private SecondImportDocumentActivity target;

  private View view2131230882;

  /**
   * Holds chose_layout so that its listener can be removed in unbind.
   */
  private View view2131231151;

  @UiThread
  public SecondImportDocumentActivity_ViewBinding(SecondImportDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondImportDocumentActivity_ViewBinding(final SecondImportDocumentActivity target,
      View source) {
    this.target = target;

    View view;
    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'photoViewPager'", PhotoViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    // The same view fills the bottomGoTv field and receives the click listener, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.go_tv, "field 'bottomGoTv' and method 'onViewClicked'");
    target.bottomGoTv = Utils.castView(view, R.id.go_tv, "field 'bottomGoTv'", TextView.class);
    // The clicked view is kept here so unbind() can remove its listener after the target fields are
    // cleared.
    view2131230882 = view;
    // Butter Knife's debouncing listener drops further clicks until the re-enable step it posts to
    // the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // choseIv is looked up but gets no listener; clicks on the surrounding chose_layout toggle it
    // instead.
    target.choseIv = Utils.findRequiredViewAsType(source, R.id.chose_iv, "field 'choseIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chose_layout, "field 'choseLayout' and method 'onViewClicked'");
    target.choseLayout = Utils.castView(view, R.id.chose_layout, "field 'choseLayout'", LinearLayout.class);
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondImportDocumentActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewPager = null;
    target.viewPagerIndicator = null;
    target.bottomGoTv = null;
    target.choseIv = null;
    target.choseLayout = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
  }
}
