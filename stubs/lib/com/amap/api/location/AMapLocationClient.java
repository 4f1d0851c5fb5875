/*
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient), written from this
 * app's calls. It asks no location server: each fix is the last known one of Android's
 * LocationManager (GPS, then network; with setOnceLocationLatest the newer of the two), its
 * province, city and address come from android.location.Geocoder, and the listener is answered on
 * the main thread. No fix gives error code 13, a refused location permission error code 12.
 * Without setOnceLocation(true) it answers again every interval until stopLocation/onDestroy.
 * Stand-in hook (not in the real SDK): setStandInGeocoder(Geocoder) makes every client ask that
 * Geocoder instead of a new one of its own, so a run can give it its answers (ShadowGeocoder).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static Geocoder standInGeocoder;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, Math.max(option.getInterval(), 1000));
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * Stand-in hook: the Geocoder all clients use for addresses from now on; null makes each client
     * use a Geocoder of its own again (in the language of its options).
     */
    public static synchronized void setStandInGeocoder(Geocoder geocoder) {
        standInGeocoder = geocoder;
    }

    private static synchronized Geocoder standInGeocoder() {
        return standInGeocoder;
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(locateTask);
        started = true;
        mainHandler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps;
        Location network = null;
        try {
            gps = lastKnown(lm, LocationManager.GPS_PROVIDER);
            if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                network = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return failed;
        }
        Location fix;
        if (gps != null && network != null && option.isOnceLocationLatest()) {
            fix = network.getTime() > gps.getTime() ? network : gps;
        } else {
            fix = gps != null ? gps : network;
        }
        if (fix == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setError(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，GPS和网络定位都没有可用的位置");
            return failed;
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                Geocoder geocoder = standInGeocoder();
                if (geocoder == null) {
                    geocoder = new Geocoder(context, locale());
                }
                List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    location.setAddressParts(address.getAdminArea(), city,
                            address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                }
            } catch (IOException e) {
                // The fix stands without its address, as when AMap's address lookup fails.
            }
        }
        return location;
    }

    private static Location lastKnown(LocationManager lm, String provider) {
        try {
            return lm.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            return null; // no such provider on this device
        }
    }

    private Locale locale() {
        switch (option.getGeoLanguage()) {
            case ZH:
                return Locale.SIMPLIFIED_CHINESE;
            case EN:
                return Locale.ENGLISH;
            default:
                return Locale.getDefault();
        }
    }
}
