/*
 * Binds the profile layout's avatar image and name field into the activity's fields. Clicks on the
 * avatar row are forwarded to the activity's onClick through a listener that ignores rapid repeat
 * taps. unbind undoes all of this and can run only once.
 */
package com.drabebex.yunprint.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    private View userAvatarView;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // The one-argument form binds against the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw, naming the quoted field, if the id is missing or the view has
        // the wrong type.
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'mEdtUserName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_user_avatar, "method 'onClick'");
        userAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvUserAvatar = null;
        target.mEdtUserName = null;

        // Removing the listener drops the reference to the activity that the anonymous forwarder
        // holds.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
    }
}
