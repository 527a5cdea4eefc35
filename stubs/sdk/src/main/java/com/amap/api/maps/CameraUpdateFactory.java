// Stand-in for AMap's CameraUpdateFactory: camera changes to a zoom level or a place.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(from -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(from -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(from -> new CameraPosition(target, zoom, from.tilt, from.bearing));
    }
}
