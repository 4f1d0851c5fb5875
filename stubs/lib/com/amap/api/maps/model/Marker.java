/*
 * Stand-in for AMap's Marker (com.amap.api.maps.model.Marker), written for this app's map page: a
 * marker added with AMap.addMarker. It can carry an object of the app's, and remove() takes it off
 * the map it was drawn on.
 */
package com.amap.api.maps.model;

import android.view.View;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final View mapView;
    private Object object;
    private boolean removed;

    /**
     * Made by AMap.addMarker; mapView is the view that draws the marker.
     */
    public Marker(MarkerOptions options, View mapView) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        removed = true;
        mapView.invalidate();
    }

    public boolean isRemoved() {
        return removed;
    }
}
