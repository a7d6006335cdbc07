/*
 * Connects FileBrowserActivityHelp's goTv to the view with id go_tv and routes its clicks to
 * onViewClicked through a DebouncingOnClickListener. unbind reverses both steps, clearing the
 * field and the listener, and a second call throws.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class FileBrowserActivityHelp_ViewBinding implements Unbinder {
    private FileBrowserActivityHelp target;

    private View goTvView;

    @UiThread
    public FileBrowserActivityHelp_ViewBinding(FileBrowserActivityHelp target) {
        // Looks the view up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileBrowserActivityHelp_ViewBinding(final FileBrowserActivityHelp target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks go_tv; castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.go_tv, "field 'goTv' and method 'onViewClicked'");
        target.goTv = Utils.castView(view, R.id.go_tv, "field 'goTv'", TextView.class);
        goTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FileBrowserActivityHelp target = this.target;
        // target is cleared before the view is released, so a repeated unbind reaches this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goTv = null;

        goTvView.setOnClickListener(null);
        goTvView = null;
    }
}
