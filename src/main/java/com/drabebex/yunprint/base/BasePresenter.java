package com.drabebex.yunprint.base;

import android.content.Context;

import rx.Subscription;

/**
 * Base of the MVP presenters. It holds the context and the view it was built with, and the
 * subscription of the latest request, which subclasses cancel in release().
 */
public abstract class BasePresenter<T> {

    protected String TAG = this.getClass().getSimpleName();

    public Context context;

    public T iView;

    protected Subscription subscription;

    public BasePresenter(Context context, T iView) {
        this.context = context;
        this.iView = iView;
    }

    /**
     * Called by the base activity in onDestroy: P 与 V 断开联系.
     */
    public abstract void release();
}
