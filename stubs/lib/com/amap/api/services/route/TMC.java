/*
 * Stand-in for AMap's traffic segment of a route step (com.amap.api.services.route.TMC), written
 * from this app's calls. RouteSearch has no traffic data, so each step has one segment over its
 * whole line with the status "未知".
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class TMC implements Parcelable {

    private int distance;
    private String status;
    private List<LatLonPoint> polyline;

    TMC(int distance, String status, List<LatLonPoint> polyline) {
        this.distance = distance;
        this.status = status;
        this.polyline = polyline;
    }

    protected TMC(Parcel in) {
        distance = in.readInt();
        status = in.readString();
        polyline = in.createTypedArrayList(LatLonPoint.CREATOR);
        if (polyline == null) {
            polyline = new ArrayList<>();
        }
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    public String getStatus() {
        return status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeString(status);
        dest.writeTypedList(polyline);
    }

    public static final Creator<TMC> CREATOR = new Creator<TMC>() {
        @Override
        public TMC createFromParcel(Parcel in) {
            return new TMC(in);
        }

        @Override
        public TMC[] newArray(int size) {
            return new TMC[size];
        }
    };
}
