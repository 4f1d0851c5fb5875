/*
 * Stand-in for AMap's map controller (com.amap.api.maps.AMap), written for this app's map page. It
 * keeps what MapView draws: the camera (centre and zoom, 3 to 19; AMap's default view of Beijing at
 * zoom 10), the markers, the click listener, and, with setMyLocationEnabled(true), the device's last
 * known position from Android's LocationManager (GPS, then network).
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final MapView mapView;
    private final UiSettings uiSettings;
    final List<Marker> markers = new ArrayList<>();
    LatLng center = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    OnMarkerClickListener markerClickListener;
    boolean myLocationEnabled;
    LatLng myLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(mapView);
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null || options.getPosition() == null) {
            return null;
        }
        Marker marker = new Marker(options, mapView);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            center = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mapView.invalidate();
    }

    /**
     * The plain map does not animate: the camera moves at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        refreshMyLocation();
    }

    void refreshMyLocation() {
        myLocation = null;
        if (myLocationEnabled) {
            LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location fix = null;
            try {
                fix = lastKnown(lm, LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                // no location permission: no position to show
            }
            if (fix != null) {
                myLocation = new LatLng(fix.getLatitude(), fix.getLongitude());
            }
        }
        mapView.invalidate();
    }

    void pruneRemoved() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
    }

    private static Location lastKnown(LocationManager lm, String provider) {
        try {
            return lm.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
