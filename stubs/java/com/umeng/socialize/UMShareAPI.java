// Stand-in for Umeng Social's entry point (com.umeng.socialize.UMShareAPI), which is not served.
// Third-party sign-in (QQ, WeChat, Weibo) is a service that is not here: a plain stand-in answers
// with the profile of one account per platform on this phone (uid from the device id).
// Whether a platform's client app is installed is looked up on the device like the real SDK does.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    // Action codes the real SDK passes to UMAuthListener.
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    /** True when the platform's own client app is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports onStart at once and then, on the main thread as the real SDK does, onComplete with
     * the profile of the account signed in to that platform on this phone (a plain stand-in of
     * the sign-in service: one account per platform and device).
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String device = android.provider.Settings.Secure.getString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        final java.util.HashMap<String, String> profile = new java.util.HashMap<>();
        profile.put("uid", platform.name().toLowerCase() + "-" + (device == null ? "device" : device));
        profile.put("name", platform.name().toLowerCase() + "用户");
        profile.put("iconurl", "");
        profile.put("gender", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** No authorisation is kept between sign-ins. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** There is no stored authorisation to remove; a listener is told the removal is done. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }

    /** No platform activity is ever started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No sign-in is ever in progress, so there is no state to keep across recreation. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops pending callbacks and the instance; the next get() starts afresh. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (UMShareAPI.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
            default:
                return "com.sina.weibo";
        }
    }
}
