/*
 * Registers the logged-in user's id as the JPush alias and retries after selected failures. sync
 * starts an attempt, and AliasTagsMessageReceiver forwards each result to onAliasOperateResult.
 * retry then schedules a delayed new attempt, and the singleton's context reference and retry
 * counter are shared by all three steps.
 */
package com.drabebex.yunprint.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.drabebex.yunprint.utils.DataUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AliasTagsHelper {

    /**
     * A retry is sent only while the count passed to retry is below this. So at most four retries
     * follow the first attempt (counts 1 to 4), and the fifth failure, with value 5, stops them.
     */
    private static final int maxRetryTimes = 5;
    /**
     * Held weakly, so a pending retry does not keep the context alive.
     */
    private WeakReference<Context> mContext;
    private int retryTimes = 0;

    private AliasTagsHelper() {
    }

    public static AliasTagsHelper getInstance(){
        return AliasTagsHolder.instance;
    }

    private static class AliasTagsHolder {
        static AliasTagsHelper instance = new AliasTagsHelper();
    }

    public void sync(Context context) {
        // Skips when nobody is logged in or an earlier alias call already succeeded. Each new
        // attempt resets the retry count.
        if (DataUtils.getUserInfo() != null && !DataUtils.getAliasOperationResult()) {
            this.mContext = new WeakReference<>(context);
            this.retryTimes = 0;
            JPushInterface.setAlias(context, DataUtils.getUserInfo().getId(), String.valueOf(DataUtils.getUserInfo().getId()));
        }
    }

    void onAliasOperateResult(JPushMessage jPushMessage) {
        // Success sets the flag that turns later sync calls and pending retries into no-ops. Only
        // error codes 6002 and 6014 trigger a retry, and any other failure ends the attempt.
        if(jPushMessage.getErrorCode() == 0) {
            DataUtils.setAliasOperationResult(true);
        } else if(jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
            this.retryTimes += 1;
            this.retry();
        }

    }

    // Sets the alias again after one minute while the context is still alive
    private void retry() {
        // The count is captured now, so the check after the delay uses this failure's value, and
        // the delayed call runs off the caller's thread.
        Observable.just(this.retryTimes).delay(60 * 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe((value) -> {
            Context context = this.mContext.get();
            if(value < maxRetryTimes && context != null && DataUtils.getUserInfo() != null && !DataUtils.getAliasOperationResult()) {
                JPushInterface.setAlias(context, DataUtils.getUserInfo().getId(), String.valueOf(DataUtils.getUserInfo().getId()));
            }

        });
    }

}
