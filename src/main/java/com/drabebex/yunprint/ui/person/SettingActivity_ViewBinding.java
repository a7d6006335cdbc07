/*
 * Connects the settings layout to SettingActivity. Four views are assigned to its fields, and nine
 * clickable views get listeners that all forward to the activity's single onClick, which switches
 * on the view id. Each clickable view is kept in its own field so unbind can detach its listener.
 * unbind clears fields and listeners and throws if it is called twice.
 */
package com.drabebex.yunprint.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View rechargeAgreementView;
    private View serviceAgreementView;
    private View couponsExplainView;
    private View logoutView;
    private View noticeStatusView;
    private View cacheSizeView;
    private View helpUsDevView;
    private View clearCacheView;
    private View checkUpdateView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Binds against the whole window decor view of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Reused local that holds each clickable view while its listener is attached.
        View view;
        target.mSbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'mSbMd'", SwitchButton.class);
        target.mSbIos = Utils.findRequiredViewAsType(source, R.id.sb_ios, "field 'mSbIos'", SwitchButton.class);
        // The cache size label is both a bound field and a click target, so it is found once and
        // then cast separately.
        view = Utils.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize' and method 'onClick'");
        // castView checks that the view already found is a TextView and fails with the quoted
        // field description otherwise.
        target.mTvCacheSize = Utils.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
        cacheSizeView = view;
        // A debouncing listener drops a click that follows another too quickly, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The version label is only a field and gets no listener.
        target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
        // Rows without a field are looked up only to attach the forwarder; a missing id throws
        // with the quoted method description.
        view = Utils.findRequiredView(source, R.id.fl_logout, "method 'onClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_notice_status, "method 'onClick'");
        noticeStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_help_us_dev, "method 'onClick'");
        helpUsDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_clear_cache, "method 'onClick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_service_agreement, "method 'onClick'");
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_recharge_agreement, "method 'onClick'");
        rechargeAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_coupons_explain, "method 'onClick'");
        couponsExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each forwarder passes the clicked view itself, so the activity tells the rows
                // apart by id.
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind fails at the check above.
        this.target = null;

        // Nulling the activity's fields drops its references to views of the layout being torn
        // down.
        target.mSbMd = null;
        target.mSbIos = null;
        target.mTvCacheSize = null;
        target.mTvAppVersion = null;

        // Each listener is removed before its field is cleared, because the anonymous forwarders
        // hold the activity.
        cacheSizeView.setOnClickListener(null);
        cacheSizeView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        noticeStatusView.setOnClickListener(null);
        noticeStatusView = null;
        helpUsDevView.setOnClickListener(null);
        helpUsDevView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        rechargeAgreementView.setOnClickListener(null);
        rechargeAgreementView = null;
        couponsExplainView.setOnClickListener(null);
        couponsExplainView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
    }
}
