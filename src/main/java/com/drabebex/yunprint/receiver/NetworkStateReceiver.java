/*
 * Reports connectivity changes to registered monitors. On each broadcast it reads the mobile and
 * Wi-Fi network infos, decides connected or not, and calls every monitor in the static list with
 * that flag. When disconnected it may also save the current time and show a toast. Monitors add
 * and remove themselves through the static register methods, so the list outlives any one receiver
 * instance.
 */
package com.drabebex.yunprint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.api.ApiClient;
import com.logger.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听
 */

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * 网络的状态
     */
    public static final String NetworkTag = "NetworkStateTag";

    /**
     * Static, so it is shared by every receiver instance the system creates. Monitors are called
     * in registration order; add does not check for duplicates, so a monitor registered twice is
     * called twice.
     */
    private static List<NetworkMonitor> monitors = new ArrayList<>();

    private ConnectivityManager cm;

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取移动网络和WIFI连接的信息
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprsNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // If both infos are null, no monitor is notified, so each keeps the last state it was
        // given. A null info counts as not connected.
        if (gprsNetworkInfo != null || wifiNetworkInfo != null) {
            // Disconnected only when neither network is connected; for example, mobile null and
            // Wi-Fi connected counts as working.
            if ((gprsNetworkInfo == null || !gprsNetworkInfo.isConnected())
                    && (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())) {
                LogUtils.e(NetworkTag, "network is not work");
                for (NetworkMonitor monitor : monitors) {
                    monitor.onNetworkChanged(false);
                }
                // The time is saved under "remember_time" and the toast shown only when
                // ApiClient.isCacheExpired() returns true; monitors have already been told either
                // way.
                if (ApiClient.isCacheExpired()) {
                    //保存当前时间，并提示用户未连接网络
                    Remember.putLong("remember_time", System.currentTimeMillis());
                    Toast.makeText(BaseApp.getInstance(), "未连接网络", Toast.LENGTH_LONG).show();
                }

            } else {
                LogUtils.e(NetworkTag, "network is working");
                for (NetworkMonitor monitor : monitors) {
                    monitor.onNetworkChanged(true);
                }
            }
        } else {
            LogUtils.w(NetworkTag, "can not get net work info");
        }

    }

    /**
     * Runs on the caller's thread; receiver callbacks iterate the same unsynchronized list.
     */
    public static void registerMonitor(NetworkMonitor monitor) {
        monitors.add(monitor);
    }

    /**
     * Removes the first entry equal to the monitor; an absent monitor leaves the list unchanged.
     */
    public static void unRegisterMonitor(NetworkMonitor monitor) {
        monitors.remove(monitor);
    }

    public interface NetworkMonitor {
        /**
         * 网络连接状态发生变化
         * @param isConnected 网络是否已经连接上
         */
        void onNetworkChanged(boolean isConnected);
    }
}
