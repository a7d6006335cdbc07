package com.drabebex.yunprint.ui.gxy.map.search;

import android.support.annotation.an;
import android.support.annotation.i_2;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.e_2;

import com.drabebex.yunprint.R;

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  private View searchTvView;

  @an
  public SearchGroupActivity_ViewBinding(SearchGroupActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @an
  public SearchGroupActivity_ViewBinding(final SearchGroupActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = e_2.b(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = e_2.a(source, R.id.search_tv, "method 'onClick'");
    // Kept so unbinding can detach the click listener.
    searchTvView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @i_2
  public void a() {
    SearchGroupActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
