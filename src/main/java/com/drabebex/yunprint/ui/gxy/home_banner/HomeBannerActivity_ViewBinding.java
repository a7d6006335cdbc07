/*
 * Binds the web_view WebView to HomeBannerActivity.webView and nulls that field on unbind.
 */
package com.drabebex.yunprint.ui.gxy.home_banner;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class HomeBannerActivity_ViewBinding implements Unbinder {
  private HomeBannerActivity target;

  public HomeBannerActivity_ViewBinding(HomeBannerActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HomeBannerActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
