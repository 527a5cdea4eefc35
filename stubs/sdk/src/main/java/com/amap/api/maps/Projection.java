// Stand-in for AMap's Projection: map coordinates to the view's pixels and back (Web Mercator, 256-px tiles, camera target at the view's centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        // Ignores tilt and bearing, which AMap's projection takes into account; only the target
        // and zoom place a point.
        double[] p = world(latLng), c = world(camera.target);
        return new Point((int) Math.round(width / 2.0 + p[0] - c[0]), (int) Math.round(height / 2.0 + p[1] - c[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = world(camera.target);
        double size = size();
        double x = c[0] + point.x - width / 2.0, y = c[1] + point.y - height / 2.0;
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    private double size() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private double[] world(LatLng latLng) {
        double size = size();
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[] {x, y};
    }
}
