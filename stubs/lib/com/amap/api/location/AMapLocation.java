/*
 * Stand-in for AMap's location result (com.amap.api.location.AMapLocation), written from this
 * app's calls. As in AMap it is an android.location.Location; error code 0 means a fix, any other
 * code comes with its error text. Province, city and address come from android.location.Geocoder.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    void setError(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }

    void setAddressParts(String province, String city, String address) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.address = address == null ? "" : address;
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province
                + "#city=" + city + "#address=" + address + "#provider=" + getProvider()
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
