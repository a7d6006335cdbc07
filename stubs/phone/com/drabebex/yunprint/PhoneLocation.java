/*
 * Device stand-in (the phone): where it is. set(lat, lng) is the phone's GPS fix: the system's
 * LocationManager (GPS provider) reports it as its current location and to every listener, which
 * is where the app's location client (AMap's, see stubs/java/com/amap/api/location) takes it from.
 */
package com.drabebex.yunprint;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

public final class PhoneLocation {

    private PhoneLocation() {
    }

    public static void set(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }
}
