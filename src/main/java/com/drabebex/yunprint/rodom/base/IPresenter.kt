/*
 * Base presenter holding a context, its view and one Rx subscription, which release unsubscribes;
 * getValue lets an instance act as a property delegate that returns itself.
 */
package com.drabebex.yunprint.rodom.base

import android.content.Context

import kotlin.reflect.KProperty

import rx.Subscription

abstract class IPresenter<T: IBKTView>(protected val ctx: Context, val view: T) {
    protected val tag by lazy { this::class.simpleName }
    protected var subscription: Subscription? = null

    fun release() {
        subscription?.unsubscribe()
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): IPresenter<T> {
        return this
    }
}
