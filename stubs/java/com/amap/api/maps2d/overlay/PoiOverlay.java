// Stand-in for AMap's 2D map PoiOverlay (com.amap.api.maps2d.overlay.PoiOverlay), which the
// map2d jar does not contain (AMap ships it as sample code): shows a list of POI search results
// as markers on the AMap (map2d jar, served) and moves the camera to show them all.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {

    private final AMap mAMap;
    private final List<PoiItem> mPois;
    private final ArrayList<Marker> mPoiMarks = new ArrayList<>();

    public PoiOverlay(AMap amap, List<PoiItem> pois) {
        mAMap = amap;
        mPois = pois;
    }

    /** Adds one marker per POI, titled with its name and address. */
    public void addToMap() {
        if (mPois == null || mAMap == null) {
            return;
        }
        for (int i = 0; i < mPois.size(); i++) {
            PoiItem poi = mPois.get(i);
            if (poi.getLatLonPoint() == null) {
                continue;
            }
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet()));
            if (marker != null) {
                marker.setObject(i);
                mPoiMarks.add(marker);
            }
        }
    }

    /** Removes the markers this overlay added. */
    public void removeFromMap() {
        for (Marker marker : mPoiMarks) {
            marker.remove();
        }
        mPoiMarks.clear();
    }

    /** Moves the camera so that every POI is in view. */
    public void zoomToSpan() {
        if (mPois == null || mPois.isEmpty() || mAMap == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean any = false;
        for (PoiItem poi : mPois) {
            if (poi.getLatLonPoint() != null) {
                builder.include(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));
                any = true;
            }
        }
        if (any) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
        }
    }
}
