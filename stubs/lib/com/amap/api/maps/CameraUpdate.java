/*
 * Stand-in for AMap's CameraUpdate (com.amap.api.maps.CameraUpdate), written for this app's map
 * page: a new centre and/or zoom level, made by CameraUpdateFactory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
