// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation, location 4.7.0 jar): a
// fix as android.location.Location with AMap's error code (0: located) and error text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode = 0;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
