package com.drabebex.yunprint.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

/**
 * Small shared helpers.
 */
public class BaseUtils {

    private BaseUtils() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 金额保留两位小数，如 12.5 得到 "12.50"
     */
    public static String point2Convert(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Intent for an app link's path: the path names a screen of this app by its class under the
     * app's package, e.g. "/ui/gxy/coupon/CouponActivity" opens
     * com.drabebex.yunprint.ui.gxy.coupon.CouponActivity. A path naming no screen gives an intent
     * that fails to start (ActivityNotFoundException).
     */
    public static Intent urlToIntent(Context context, String path) {
        String relative = path;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        while (relative.endsWith("/")) {
            relative = relative.substring(0, relative.length() - 1);
        }
        String className = context.getPackageName() + "." + relative.replace('/', '.');
        Intent intent = new Intent();
        intent.setClassName(context, className);
        return intent;
    }
}
