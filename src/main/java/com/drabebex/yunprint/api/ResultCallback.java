/*
 * Callbacks that ApiSubscriber drives from its Rx Observer methods.
 */
package com.drabebex.yunprint.api;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onFail();

    void onComplete();

}
