/*
 * Stand-in for AMap's driving route step (com.amap.api.services.route.DriveStep), written from this
 * app's calls: one straight leg of a route computed by RouteSearch, with its instruction, compass
 * direction, length (metres), time (seconds), line, the manoeuvre at its end and its traffic
 * segments. Road names are unknown without map data and stay "".
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep implements Parcelable {

    private String instruction;
    private String orientation;
    private String road;
    private float distance;
    private float duration;
    private List<LatLonPoint> polyline;
    private String action;
    private List<TMC> tmcs;

    DriveStep(String instruction, String orientation, String road, float distance, float duration,
              List<LatLonPoint> polyline, String action, List<TMC> tmcs) {
        this.instruction = instruction;
        this.orientation = orientation;
        this.road = road;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
        this.action = action;
        this.tmcs = tmcs;
    }

    protected DriveStep(Parcel in) {
        instruction = in.readString();
        orientation = in.readString();
        road = in.readString();
        distance = in.readFloat();
        duration = in.readFloat();
        polyline = in.createTypedArrayList(LatLonPoint.CREATOR);
        action = in.readString();
        tmcs = in.createTypedArrayList(TMC.CREATOR);
        if (polyline == null) {
            polyline = new ArrayList<>();
        }
        if (tmcs == null) {
            tmcs = new ArrayList<>();
        }
    }

    public String getInstruction() {
        return instruction;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getRoad() {
        return road;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Always two points here, the leg's start and end. The library gives the road's geometry
     * instead.
     */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAction() {
        return action;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instruction);
        dest.writeString(orientation);
        dest.writeString(road);
        dest.writeFloat(distance);
        dest.writeFloat(duration);
        dest.writeTypedList(polyline);
        dest.writeString(action);
        dest.writeTypedList(tmcs);
    }

    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        @Override
        public DriveStep createFromParcel(Parcel in) {
            return new DriveStep(in);
        }

        @Override
        public DriveStep[] newArray(int size) {
            return new DriveStep[size];
        }
    };
}
