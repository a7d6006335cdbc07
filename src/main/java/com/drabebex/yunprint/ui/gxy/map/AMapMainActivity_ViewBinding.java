/*
 * Connects AMapMainActivity's map, list, loading and overlay view fields to views found under a
 * root view. Clicks on the two floating buttons are sent to the activity's onClick. unbind clears
 * both the fields and the listeners, and it may be called only once.
 */
package com.drabebex.yunprint.ui.gxy.map;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.drabebex.yunprint.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AMapMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value means the bindings were already released.
   */
  private AMapMainActivity target;

  /**
   * Kept only to detach its click listener in unbind, since no field of the activity holds this
   * view.
   */
  private View viewSearchGroupFab;

  private View viewLocationSuggestFab;

  @UiThread
  public AMapMainActivity_ViewBinding(AMapMainActivity target) {
    // The decor view is the lookup root, so the activity's layout must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AMapMainActivity_ViewBinding(final AMapMainActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.printer_group_list, "field 'mGroupRecyclerView'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avl_loading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.fabLl = Utils.findRequiredViewAsType(source, R.id.fab_ll, "field 'fabLl'", LinearLayout.class);
    target.mapPin = Utils.findRequiredViewAsType(source, R.id.map_pin, "field 'mapPin'", ImageView.class);
    // Found as a plain View with no type check, unlike the typed lookups around it.
    target.mapCenter = Utils.findRequiredView(source, R.id.center_view, "field 'mapCenter'");
    target.centerWindowTv = Utils.findRequiredViewAsType(source, R.id.snippet, "field 'centerWindowTv'", TextView.class);
    target.centerWindow = Utils.findRequiredView(source, R.id.center_info_window, "field 'centerWindow'");
    // Looked up only for its click, so the description string names just the method that a missing
    // view would break.
    view = Utils.findRequiredView(source, R.id.search_group_fab, "method 'onClick'");
    viewSearchGroupFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Shares onClick with the search button. The clicked view is passed through, so onClick
    // receives the button that fired.
    view = Utils.findRequiredView(source, R.id.location_suggest_fab, "method 'onClick'");
    viewLocationSuggestFab = view;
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
    AMapMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupRecyclerView = null;
    target.mMapView = null;
    target.mAVLoadingIndicatorView = null;
    target.fabLl = null;
    target.mapPin = null;
    target.mapCenter = null;
    target.centerWindowTv = null;
    target.centerWindow = null;

    // Detaching both listeners stops further clicks from calling onClick on the released activity.
    viewSearchGroupFab.setOnClickListener(null);
    viewSearchGroupFab = null;
    viewLocationSuggestFab.setOnClickListener(null);
    viewLocationSuggestFab = null;
  }
}
