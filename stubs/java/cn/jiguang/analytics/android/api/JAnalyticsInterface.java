// Stand-in for JAnalytics (cn.jiguang.analytics.android.api.JAnalyticsInterface), which is not
// served. An analytics service: page and count events are accepted and sent nowhere.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, CountEvent event) {
    }
}
