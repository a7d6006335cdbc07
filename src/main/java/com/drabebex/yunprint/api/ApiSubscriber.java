/*
 * Adapts RxJava's Observer callbacks to ResultCallback. On success Rx calls onNext and then
 * onCompleted; on failure it calls onError, which calls onComplete and then onFail, so onComplete
 * runs on both paths. In onNext, a session-failure code logs the user out and opens the login
 * screen instead of calling onSuccess.
 */
package com.drabebex.yunprint.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.HttpUtils;

import java.lang.reflect.Method;

import rx.Observer;

public abstract class ApiSubscriber<T> implements ResultCallback<T>, Observer<T> {

    private boolean silence;

    public ApiSubscriber(boolean silence) {
        this.silence = silence;
    }

    /**
     * Not silent: a failure shows the error toast.
     */
    public ApiSubscriber() {
        this(false);
    }

    @Override
    public void onFail() {
        if(silence) {
            return;
        }
        Toast.makeText(BaseApp.getInstance(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onComplete();
        onFail();
    }

    @Override
    public void onNext(T t) {

        // A result without a public String getCode, or a null result, throws here; the exception
        // is caught and the result still reaches onSuccess.
        try {
            // 通过反射读取返回结果的状态码
            Method method = t.getClass().getMethod("getCode");
            String resultCode = (String) method.invoke(t);
            if (HttpUtils.isAuthFailed(resultCode)) {
                Toast.makeText(BaseApp.getInstance(), "您的账号在别处登录，请重新登录!", Toast.LENGTH_SHORT).show();
                DataUtils.logOut();

                Context context = BaseApp.getInstance();
                Intent intent = new Intent(context, NewLoginActivity.class);
                // NEW_TASK lets the application context start an activity, and CLEAR_TASK empties
                // the existing back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        onSuccess(t);
    }

}
