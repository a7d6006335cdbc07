// Stand-in for AMap's location SDK (com.amap.api.location, location 4.7.0 jar), whose client
// locates through AMap's own service and servers, which are not here. The fix comes from the
// phone's location (see AMapLocationClient).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
