// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient, location 4.7.0
// jar). The real client locates through AMap's service and servers, which are not here; this one
// takes the fix from the phone's own location (android.location.LocationManager, GPS provider):
// the current one at start, then each new one, until stopped (only the first with once-location).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands the listener only fixes from the phone's GPS provider, each with error code 0; AMap's
 * client also reports a failed fix to the listener with a non-zero error code, but here, with no
 * GPS fix, the listener is never called.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        if (started) return;
        started = true;
        LocationManager manager = locationManager();
        final Location current = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (current != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(current);
                }
            });
            if (option.isOnceLocation()) return;
        }
        if (manager != null) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, deviceListener, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        LocationManager manager = locationManager();
        if (manager != null) manager.removeUpdates(deviceListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        if (!started) return;
        if (option.isOnceLocation()) stopLocation();
        if (listener != null) listener.onLocationChanged(new AMapLocation(location));
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
