/*
 * Stand-in for AMap's marker image (com.amap.api.maps.model.BitmapDescriptor), written for this
 * app's map page. The stand-in map draws markers as dots, so it only holds the image's resource id
 * (0 for the default marker).
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
