/*
 * Stand-in for AMap location's listener (com.amap.api.location.AMapLocationListener), written from
 * this app's calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
