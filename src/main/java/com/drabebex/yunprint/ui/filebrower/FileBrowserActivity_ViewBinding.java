/*
 * Binds FileBrowserActivity to its layout in ButterKnife form: the constructor fills the title bar
 * fields from the source view and wires the back view to target.onClick() through a debouncing
 * listener, and unbind clears those fields and the listener exactly once.
 */
package com.drabebex.yunprint.ui.filebrower;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class FileBrowserActivity_ViewBinding implements Unbinder{
    private FileBrowserActivity target;

    /**
     * The back view is kept so that unbind can remove its listener after the target's fields have
     * been set to null.
     */
    private View backView;

    public FileBrowserActivity_ViewBinding(final FileBrowserActivity target, View source) {
        this.target = target;

        target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
        // This throws if iv_back is missing from the layout; the string names the field and the
        // method for that error.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FileBrowserActivity target = this.target;
        // A second call to unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTitleBar = null;
        target.mIvBack = null;
        target.mTvViewTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
