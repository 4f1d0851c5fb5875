/*
 * Stand-in for AMap's route search (com.amap.api.services.route.RouteSearch), written from this
 * app's calls. It asks no routing server and has no road data: a driving route goes in straight
 * legs from the start through the pass-by points to the end. Each leg's length is the haversine
 * distance, its time the length at an average city speed of 30 km/h, and the taxi fare is 13 yuan
 * for the first 3 km plus 2.3 yuan for each further km. The listener is answered on the main thread
 * with error code 1000 (success) or 1901 (missing start or end).
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RouteSearch {

    public static final int DRIVING_SINGLE_DEFAULT = 0;

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double AVERAGE_SPEED_MPS = 30 * 1000 / 3600.0;
    private static final float TAXI_BASE_FARE = 13f;
    private static final float TAXI_BASE_METRES = 3000f;
    private static final float TAXI_FARE_PER_KM = 2.3f;
    private static final String[] COMPASS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * Avoid areas and the avoided road need road data and are not used.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            // Only stored: drive() never reads the mode, so every mode gives the same straight-leg
            // route. The library picks its driving strategy from this value.
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (query == null || query.getFromAndTo() == null || query.getFromAndTo().getFrom() == null
                        || query.getFromAndTo().getTo() == null) {
                    l.onDriveRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                l.onDriveRouteSearched(drive(query), CODE_SUCCESS);
            }
        });
    }

    private static DriveRouteResult drive(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            for (LatLonPoint p : query.getPassedByPoints()) {
                if (p != null) {
                    points.add(p);
                }
            }
        }
        points.add(query.getFromAndTo().getTo());

        List<DriveStep> steps = new ArrayList<>();
        float total = 0;
        long totalSeconds = 0;
        // A query with no pass-by points has one leg. Each non-null pass-by point adds one more
        // step, and all the steps go into a single path.
        int legs = points.size() - 1;
        for (int i = 0; i < legs; i++) {
            LatLonPoint a = points.get(i);
            LatLonPoint b = points.get(i + 1);
            float metres = (float) haversine(a, b);
            float seconds = (float) (metres / AVERAGE_SPEED_MPS);
            // The library reads the direction from road data; here the bearing is rounded to the
            // nearest of eight 45° sectors, e.g. 350° gives round(7.8) = 8, and 8 % 8 = 0 picks 北.
            String orientation = COMPASS[(int) Math.round(bearing(a, b) / 45.0) % 8];
            String action;
            if (i == legs - 1) {
                action = "";
            } else {
                action = turn(bearing(a, b), bearing(b, points.get(i + 2)));
            }
            String instruction = (i == 0 ? "从起点" : "") + "向" + orientation + "行驶" + length(metres)
                    + (i == legs - 1 ? "到达终点" : "到达途经点");
            List<LatLonPoint> line = new ArrayList<>();
            line.add(a);
            line.add(b);
            List<TMC> tmcs = new ArrayList<>();
            tmcs.add(new TMC(Math.round(metres), "未知", line));
            steps.add(new DriveStep(instruction, orientation, "", metres, seconds, line, action, tmcs));
            total += metres;
            totalSeconds += Math.round(seconds);
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(total, totalSeconds, steps));
        return new DriveRouteResult(query.getFromAndTo().getFrom(), query.getFromAndTo().getTo(), taxiCost(total), paths);
    }

    private static float taxiCost(float metres) {
        if (metres <= TAXI_BASE_METRES) {
            return TAXI_BASE_FARE;
        }
        // Here the fare is worked out from the straight-line length, not estimated by AMap: 10000
        // m gives 13 + (10000 − 3000) / 1000 × 2.3 = 29.1 yuan.
        return TAXI_BASE_FARE + (metres - TAXI_BASE_METRES) / 1000f * TAXI_FARE_PER_KM;
    }

    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Initial bearing from a to b in degrees, 0 = north, clockwise, in [0, 360). */
    private static double bearing(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The manoeuvre from a leg with bearing "in" onto one with bearing "out". */
    private static String turn(double in, double out) {
        double delta = ((out - in) % 360 + 540) % 360 - 180; // (-180, 180], positive = right
        double abs = Math.abs(delta);
        if (abs < 20) {
            return "直行";
        } else if (abs < 60) {
            return delta > 0 ? "向右前方行驶" : "向左前方行驶";
        } else if (abs < 150) {
            return delta > 0 ? "右转" : "左转";
        }
        return "左转调头";
    }

    private static String length(float metres) {
        if (metres < 1000) {
            return Math.round(metres) + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", metres / 1000f);
    }
}
