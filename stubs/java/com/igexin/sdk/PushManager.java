// Stand-in for Getui push (com.igexin.sdk.PushManager), which is not served. The push service is
// not here, so no alias is ever bound and no receipt reaches a server: both calls answer false,
// as the real SDK does when its service is not running.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Reports a message's receipt (actionId) to the push server. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /** Unbinds alias from this device. */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }
}
