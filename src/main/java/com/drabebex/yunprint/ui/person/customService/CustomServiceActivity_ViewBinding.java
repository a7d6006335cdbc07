/*
 * Connects CustomServiceActivity to its layout: it finds each required view, stores the three text
 * fields on the activity, and sends clicks on all four views to the activity's onClick. The view
 * references are kept so that unbind can detach the listeners and clear the fields once the screen
 * is done. unbind works only once, because the first call clears target.
 */
package com.drabebex.yunprint.ui.person.customService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabebex.yunprint.R;

public class CustomServiceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind uses it as the "already cleared" marker.
     */
    private CustomServiceActivity target;

    /**
     * Views are kept separately from the activity fields so their listeners can be removed,
     * including the FAQ view, which has no field.
     */
    private View viewServiceWeixin;
    private View viewServiceTelephone;
    private View viewFeedBack;
    private View viewFrequentlyAsked;

    @UiThread
    public CustomServiceActivity_ViewBinding(CustomServiceActivity target) {
        // The window's decor view is the root searched for all the ids below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomServiceActivity_ViewBinding(final CustomServiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_service_weixin, "field 'mServiceWxTv' and method 'onClick'");
        target.mServiceWxTv = Utils.castView(view, R.id.tv_service_weixin, "field 'mServiceWxTv'", TextView.class);
        viewServiceWeixin = view;
        // DebouncingOnClickListener ignores further clicks arriving before the current one
        // finishes posting, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_telephone, "field 'mServiceTelTv' and method 'onClick'");
        target.mServiceTelTv = Utils.castView(view, R.id.tv_service_telephone, "field 'mServiceTelTv'", TextView.class);
        viewServiceTelephone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feed_back, "field 'mServiceFeedBackTv' and method 'onClick'");
        target.mServiceFeedBackTv = Utils.castView(view, R.id.tv_feed_back, "field 'mServiceFeedBackTv'", TextView.class);
        viewFeedBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a click handler is attached here, because the activity declares no field for this
        // view.
        view = Utils.findRequiredView(source, R.id.tv_frequently_asked, "method 'onClick'");
        viewFrequentlyAsked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomServiceActivity target = this.target;
        // A second unbind call fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the activity no longer holds views after unbinding.
        target.mServiceWxTv = null;
        target.mServiceTelTv = null;
        target.mServiceFeedBackTv = null;

        // Each listener captures target, so it is removed before the view reference is dropped.
        viewServiceWeixin.setOnClickListener(null);
        viewServiceWeixin = null;
        viewServiceTelephone.setOnClickListener(null);
        viewServiceTelephone = null;
        viewFeedBack.setOnClickListener(null);
        viewFeedBack = null;
        viewFrequentlyAsked.setOnClickListener(null);
        viewFrequentlyAsked = null;
    }
}
