// Stand-in for JPush's client API (cn.jpush.android.api.JPushInterface), which is not served.
// The push service is not here. Its broadcast actions and extras keep the real strings, so a
// message delivered to the app (for example by the phone's push command) reaches the receivers
// whose manifest filters name them. Setting an alias needs no server answer: it is accepted at
// once and reported, like the real SDK does, as a "cn.jpush.android.intent.RECEIVE_MESSAGE"
// broadcast to the app's JPushMessageReceiver (declared in the manifest with that action and the
// app's package as category).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    /**
     * Binds alias to this device. The result (error code 0, success) goes to the app's
     * JPushMessageReceiver.onAliasOperatorResult with the same sequence and alias.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_OPERATION, JPushMessageReceiver.OPERATION_ALIAS);
        intent.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        intent.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
