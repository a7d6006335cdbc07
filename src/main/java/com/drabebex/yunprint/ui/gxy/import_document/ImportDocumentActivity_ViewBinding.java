/*
 * Binds the eight import-source layouts by id and gives each one a click listener that forwards
 * the clicked view to ImportDocumentActivity.onViewClicked, which tells the sources apart by view
 * id. The listeners are DebouncingOnClickListener, so rapid repeated taps do not trigger several
 * launches. Construction must happen after the activity's layout is set, because each view is
 * looked up in the given root. unbind reverses the work exactly once: it drops the activity
 * reference and detaches every listener.
 */
package com.drabebex.yunprint.ui.gxy.import_document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class ImportDocumentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there uses it to detect a second call.
     */
    private ImportDocumentActivity target;

    /**
     * References are kept only so unbind can remove each listener afterwards.
     */
    private View wechatLayout;
    private View qqLayout;
    private View baiduyunLayout;
    private View emailLayout;
    private View wpsLayout;
    private View fileLayout;
    private View officeLayout;
    private View otherLayout;

    /**
     * Uses the window's decor view as the root in which every id is looked up.
     */
    @UiThread
    public ImportDocumentActivity_ViewBinding(ImportDocumentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImportDocumentActivity_ViewBinding(final ImportDocumentActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the root; the text names the handler
        // method and is used in that error message.
        wechatLayout = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onViewClicked'");
        wechatLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        qqLayout = Utils.findRequiredView(source, R.id.qq_layout, "method 'onViewClicked'");
        qqLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        baiduyunLayout = Utils.findRequiredView(source, R.id.baiduyun_layout, "method 'onViewClicked'");
        baiduyunLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        emailLayout = Utils.findRequiredView(source, R.id.email_layout, "method 'onViewClicked'");
        emailLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        wpsLayout = Utils.findRequiredView(source, R.id.wps_layout, "method 'onViewClicked'");
        wpsLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        fileLayout = Utils.findRequiredView(source, R.id.file_layout, "method 'onViewClicked'");
        fileLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        officeLayout = Utils.findRequiredView(source, R.id.office_layout, "method 'onViewClicked'");
        officeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        otherLayout = Utils.findRequiredView(source, R.id.other_layout, "method 'onViewClicked'");
        otherLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        wechatLayout.setOnClickListener(null);
        wechatLayout = null;
        qqLayout.setOnClickListener(null);
        qqLayout = null;
        baiduyunLayout.setOnClickListener(null);
        baiduyunLayout = null;
        emailLayout.setOnClickListener(null);
        emailLayout = null;
        wpsLayout.setOnClickListener(null);
        wpsLayout = null;
        fileLayout.setOnClickListener(null);
        fileLayout = null;
        officeLayout.setOnClickListener(null);
        officeLayout = null;
        otherLayout.setOnClickListener(null);
        otherLayout = null;
    }
}
