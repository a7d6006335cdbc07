// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent), which is not served. An
// analytics service: page and count events are accepted and sent nowhere.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
    }
}
