/*
 * Stand-in for AMap's driving route result (com.amap.api.services.route.DriveRouteResult), written
 * from this app's calls: start and end, the computed paths and the estimated taxi fare in yuan.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult implements Parcelable {

    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private float taxiCost;
    private List<DrivePath> paths;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, float taxiCost, List<DrivePath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.taxiCost = taxiCost;
        this.paths = paths;
    }

    protected DriveRouteResult(Parcel in) {
        startPos = in.readParcelable(LatLonPoint.class.getClassLoader());
        targetPos = in.readParcelable(LatLonPoint.class.getClassLoader());
        taxiCost = in.readFloat();
        paths = in.createTypedArrayList(DrivePath.CREATOR);
        if (paths == null) {
            paths = new ArrayList<>();
        }
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public float getTaxiCost() {
        return taxiCost;
    }

    /**
     * RouteSearch in these stubs always puts exactly one path here, whatever the query. The
     * library can return several alternative paths, depending on the strategy.
     */
    public List<DrivePath> getPaths() {
        return paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startPos, flags);
        dest.writeParcelable(targetPos, flags);
        dest.writeFloat(taxiCost);
        dest.writeTypedList(paths);
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        @Override
        public DriveRouteResult createFromParcel(Parcel in) {
            return new DriveRouteResult(in);
        }

        @Override
        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };
}
