/*
 * Stand-in for AMap's UiSettings (com.amap.api.maps.UiSettings), written for this app's map page:
 * whether MapView shows its zoom buttons.
 */
package com.amap.api.maps;

public final class UiSettings {

    private final MapView mapView;
    boolean zoomControlsEnabled = true;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        mapView.invalidate();
    }
}
