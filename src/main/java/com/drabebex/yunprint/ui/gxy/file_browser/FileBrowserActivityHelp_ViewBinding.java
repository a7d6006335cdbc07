package com.drabebex.yunprint.ui.gxy.file_browser;

import android.support.annotation.an;
import android.support.annotation.i_2;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.e_2;

import com.drabebex.yunprint.R;

/**
 * Binds the help screen's button field and routes its clicks to onViewClicked. unbind undoes both.
 */
public class FileBrowserActivityHelp_ViewBinding implements Unbinder {
    private FileBrowserActivityHelp target;

    private View goTvView;

    @an
    public FileBrowserActivityHelp_ViewBinding(FileBrowserActivityHelp target) {
        // With no root given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @an
    public FileBrowserActivityHelp_ViewBinding(final FileBrowserActivityHelp target, View source) {
        this.target = target;

        View view;
        view = e_2.a(source, R.id.go_tv, "field 'goTv' and method 'onViewClicked'");
        target.goTv = e_2.c(view, R.id.go_tv, "field 'goTv'", TextView.class);
        goTvView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @i_2
    public void unbind() {
        FileBrowserActivityHelp target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goTv = null;

        // The click listener holds the activity, so it is dropped on unbind.
        goTvView.setOnClickListener(null);
        goTvView = null;
    }
}
