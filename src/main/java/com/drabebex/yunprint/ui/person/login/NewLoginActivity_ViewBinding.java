/*
 * Connects NewLoginActivity's annotated fields and click handler to the inflated views. The
 * constructor looks up each required view by id and stores it in the activity's fields. For each
 * clickable view it attaches a DebouncingOnClickListener that forwards to the activity's onClick.
 * The seven click views are also kept here so that unbind can detach their listeners. unbind
 * clears the activity's view fields and those listeners once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.drabebex.yunprint.ui.person.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
    private NewLoginActivity target;

    /**
     * Kept only so unbind can remove their listeners; iv_back and the three login_from views have
     * no field in the activity itself.
     */
    private View viewGetIdentifycode;
    private View viewLlXieyi;
    private View viewDoLogin;
    private View viewIvBack;
    private View viewLoginFromQq;
    private View viewLoginFromWeixin;
    private View viewLoginFromWeibo;

    @UiThread
    public NewLoginActivity_ViewBinding(NewLoginActivity target) {
        // The one-argument form binds against the window's decor view, so the content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup fails with the quoted description when the id is absent, so a
        // layout missing one of these views breaks binding at once instead of leaving a null
        // field.
        target.mEdtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
        target.mEdtAuthCode = Utils.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'mEdtAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_identifycode, "field 'mGetIdentifycode' and method 'onClick'");
        target.mGetIdentifycode = Utils.castView(view, R.id.get_identifycode, "field 'mGetIdentifycode'", TextView.class);
        viewGetIdentifycode = view;
        // The debouncing listener ignores rapid repeat clicks, which adds to the loginInProgress
        // guard in the activity against starting a request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xieyi, "field 'mLlXieyi' and method 'onClick'");
        target.mLlXieyi = Utils.castView(view, R.id.ll_xieyi, "field 'mLlXieyi'", LinearLayout.class);
        viewLlXieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.do_login, "field 'mDoLogin' and method 'onClick'");
        target.mDoLogin = Utils.castView(view, R.id.do_login, "field 'mDoLogin'", ImageView.class);
        viewDoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mLinePhone = Utils.findRequiredView(source, R.id.line_phonenumber, "field 'mLinePhone'");
        target.mLineVerify = Utils.findRequiredView(source, R.id.line_verify_code, "field 'mLineVerify'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", LinearLayout.class);
        target.welcomeView = Utils.findRequiredViewAsType(source, R.id.welcome_ll, "field 'welcomeView'", LinearLayout.class);
        target.welcomeUse = Utils.findRequiredViewAsType(source, R.id.welcome_use_tv, "field 'welcomeUse'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.dialog_welcome_avatar, "field 'avatarIv'", ImageView.class);
        // Bound only for clicks; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_from_qq, "method 'onClick'");
        viewLoginFromQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_from_weixin, "method 'onClick'");
        viewLoginFromWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_from_weibo, "method 'onClick'");
        viewLoginFromWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewLoginActivity target = this.target;
        // target doubles as the bound flag: nulling it before the clearing makes a repeated unbind
        // throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields; later code such as the countdown's onTick null check
        // then finds null instead of a released view.
        target.mEdtPhoneNum = null;
        target.mEdtAuthCode = null;
        target.mGetIdentifycode = null;
        target.mLlXieyi = null;
        target.mDoLogin = null;
        target.mTvTitle = null;
        target.mLlTitle = null;
        target.mLinePhone = null;
        target.mLineVerify = null;
        target.mRootView = null;
        target.welcomeView = null;
        target.welcomeUse = null;
        target.avatarIv = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        viewGetIdentifycode.setOnClickListener(null);
        viewGetIdentifycode = null;
        viewLlXieyi.setOnClickListener(null);
        viewLlXieyi = null;
        viewDoLogin.setOnClickListener(null);
        viewDoLogin = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLoginFromQq.setOnClickListener(null);
        viewLoginFromQq = null;
        viewLoginFromWeixin.setOnClickListener(null);
        viewLoginFromWeixin = null;
        viewLoginFromWeibo.setOnClickListener(null);
        viewLoginFromWeibo = null;
    }
}
