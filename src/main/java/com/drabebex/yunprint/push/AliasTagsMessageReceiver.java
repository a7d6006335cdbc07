/*
 * Receives JPush alias operation results and hands each one to the AliasTagsHelper singleton
 * before JPushMessageReceiver's default handling runs.
 */
package com.drabebex.yunprint.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class AliasTagsMessageReceiver extends JPushMessageReceiver {
    public AliasTagsMessageReceiver() {
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        AliasTagsHelper.getInstance().onAliasOperateResult(jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
