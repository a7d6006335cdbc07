/*
 * Holds one shared AMap location client: activate creates, configures and starts it for a single
 * high-accuracy fix reported to the given listener, and deactivate stops and destroys it so a
 * later activate can start anew.
 */
package com.drabebex.yunprint.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {
    private static AMapLocationClient locationClient = null;

    /**
     * 启动定位
     */
    public static void activate(Context context, AMapLocationListener aMapLocationListener) {
        // While a client exists, further calls do nothing, and their listener is not registered.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(aMapLocationListener);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public static void deactivate() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Cleared even when already null, so the next activate builds a fresh client.
        locationClient = null;
    }
}
