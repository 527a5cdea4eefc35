// Stand-in for AMap's Marker: a point on the plain map, at a position or pinned to screen pixels.
package com.amap.api.maps.model;

public final class Marker {
    private final Runnable changed;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private int[] pixels;
    private boolean removed;

    /** Made by the map (AMap.addMarker); changed tells the map to draw again. */
    public Marker(MarkerOptions options, Runnable changed) {
        this.changed = changed;
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
        changed.run();
    }

    /** Keeps the marker at these screen pixels of the map view, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        pixels = new int[] {x, y};
        changed.run();
    }

    /** The screen pixels the marker is pinned to, or null when it follows its position. */
    public int[] getPixels() {
        return pixels;
    }

    /**
     * The icon is kept but never drawn here, unlike AMap; markers show as red dots.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        removed = true;
        changed.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
