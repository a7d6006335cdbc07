/*
 * Handles JPush broadcasts. The JSON extra of every intent is parsed into JPushModelGxy first, and
 * then the action picks the path. Custom messages go to registered observers and, for type 4, out
 * as a local JPUSH_ACTION broadcast. Opened notifications send logged-out users to login and
 * everyone else to a web page or a URI viewer. Observers live in a static list shared by all
 * instances and are managed through registerObserver and unregisterObserver.
 */
package com.drabebex.yunprint.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.model.JPushModelGxy;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.logger.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = PushReceiver.class.getSimpleName();

    public interface PushMessageObserver {
        void onPushMessage(String message);
    }

    /**
     * Static, so observers outlive any single receiver instance, and they are notified in
     * registration order.
     */
    private static List<PushMessageObserver> observers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logMessage(TAG, "receive push message: " + intent.getAction());
        LocalBroadcastManager lbmanager = LocalBroadcastManager.getInstance(context);
        Bundle bundle = intent.getExtras();
        // Gson returns null for a null string, so a missing extra gives a null model, which the
        // later branches check.
        String data = bundle.getString("cn.jpush.android.EXTRA");
        JPushModelGxy model;
        try {
            model = new Gson().fromJson(data, JPushModelGxy.class);
        } catch (Exception e) {
            return;
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.logObjects(TAG, "message：" + extras);
            // a copy: an observer may unregister itself while it handles the message
            for (PushMessageObserver observer : new ArrayList<>(observers)) {
                observer.onPushMessage(extras);
            }

            // With no model the type is 0, which matches neither branch below.
            int type = model != null ? model.getType() : 0;

            if (type == 1) {
            } else if (type == 4) {
                // Reached only with a non-null model, since type 4 needs one. Receivers registered
                // with LocalBroadcastManager for JPUSH_ACTION get the status and md5.
                Intent mIntent = new Intent("JPUSH_ACTION");
                mIntent.putExtra("JPUSH_TRANSFORMED_STATUS", model.getStatus());
                mIntent.putExtra("JPUSH_MD5", model.getMd5());
                lbmanager.sendBroadcast(mIntent);
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.logObjects(TAG, "receive notification");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // 比如打开指定页面,指定网页
            String url = model != null ? model.getUrl() : null;
            // A logged-out user is sent to login, and the notification's url is dropped even when
            // present.
            if (!Remember.getBoolean("is_login", false)) {
                Intent mIntent = new Intent(context, NewLoginActivity.class);
                // The receiver's context is not an Activity, so Android requires NEW_TASK to start
                // an activity from here.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //必须加
                context.startActivity(mIntent);
                return;
            }

            if (url == null) {
                return;
            }
            if (url.contains("http") || url.contains("https")) {
                Intent mIntent = new Intent(context, WebActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //必须加
                mIntent.putExtra(WebActivity.Companion.getINTENT_STRING_URL(), model.getUrl());
                context.startActivity(mIntent);
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //必须加
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            LogUtils.logObjects(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // 注册接收到message消息观察者
    public static void registerObserver(PushMessageObserver observer) {
        // Duplicates are detected with equals, so registering the same observer twice keeps a
        // single entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(PushMessageObserver observer) {
        // Removing an observer that was never registered does nothing.
        observers.remove(observer);
    }
}
