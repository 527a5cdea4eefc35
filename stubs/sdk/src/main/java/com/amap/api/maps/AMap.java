// Stand-in for AMap's AMap: the map of a MapView; keeps its camera, markers and listeners, and reports the device's position from the stand-in's fixed location.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private OnMapClickListener clickListener;
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener locationListener;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean loaded;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera);
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    /** The plain map has no animation: the camera is where it goes at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::invalidate);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // This stub returns every marker not removed, wherever the camera is; AMap's own
        // getMapScreenMarkers returns only the markers inside the visible screen area.
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) if (!marker.isRemoved()) shown.add(marker);
        return shown;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Called once, when the map loads; the plain map is loaded as soon as its view is laid out. A listener set later is not called. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled && loaded) view.post(this::locate);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    void onLoaded() {
        if (loaded) return;
        loaded = true;
        if (loadedListener != null) loadedListener.onMapLoaded();
        if (myLocationEnabled) locate();
    }

    void onClick(LatLng latLng) {
        if (clickListener != null) clickListener.onMapClick(latLng);
    }

    /** The device's position is the stand-in's fixed location (LocalPlaces.here()). */
    private void locate() {
        if (!myLocationEnabled) return;
        LatLonPoint here = LocalPlaces.here();
        Location location = new Location("amap");
        location.setLatitude(here.getLatitude());
        location.setLongitude(here.getLongitude());
        if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(here.getLatitude(), here.getLongitude())));
        }
        if (locationListener != null) locationListener.onMyLocationChange(location);
    }
}
