/*
 * Binds HomeActivity's nine tab views from the inflated layout and routes taps on the three tab
 * containers to onViewClicked; unbind undoes both. For each tab, the constructor binds the icon
 * and label. It then looks up the container once to fill the field, keep it in a view field and
 * attach a debouncing listener.
 */
package com.drabebex.yunprint.ui.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's fields are nulled.
   */
  private View tab1View;
  private View tab2View;
  private View tab3View;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is of another type, so activity_tabs must define
    // all nine ids.
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.ivTab1, "field 'ivTab1'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tvTab1, "field 'tvTab1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.llTab1, "field 'llTab1'", LinearLayout.class);
    tab1View = view;
    // Debouncing listeners share a static enable flag reset on the next main-thread message. Two
    // rapid taps on different tabs within that window run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.ivTab2, "field 'ivTab2'", ImageView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tvTab2, "field 'tvTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.llTab2, "field 'llTab2'", LinearLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.ivTab3, "field 'ivTab3'", ImageView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tvTab3, "field 'tvTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.llTab3, "field 'llTab3'", LinearLayout.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // unbind may run only once. A second call throws before touching any field, because the three
    // view fields are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTab1 = null;
    target.tvTab1 = null;
    target.llTab1 = null;
    target.ivTab2 = null;
    target.tvTab2 = null;
    target.llTab2 = null;
    target.ivTab3 = null;
    target.tvTab3 = null;
    target.llTab3 = null;

    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
  }
}
