/*
 * Stand-in for AMap's MapView (com.amap.api.maps.MapView), written for this app's map page. It
 * loads no map tiles: it draws a plain background with the markers of its AMap as red dots, the
 * device's position (when enabled) as a blue dot, and, if the UiSettings allow, "+"/"-" zoom
 * buttons, all placed by Web Mercator projection around the camera. A tap on a marker goes to the
 * OnMarkerClickListener (which, answering false, lets the map centre on the marker); a tap on a
 * zoom button zooms by one level; a drag moves the camera with the finger. The camera is kept
 * across onSaveInstanceState/onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_LAT = "com.amap.api.maps.MapView.lat";
    private static final String STATE_LNG = "com.amap.api.maps.MapView.lng";
    private static final String STATE_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF zoomInRect = new RectF();
    private final RectF zoomOutRect = new RectF();
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
        setWillNotDraw(false);
    }

    /**
     * The map is made in the constructor, so getMap works before onCreate; AMap's MapView needs
     * onCreate called first.
     */
    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.center = new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG));
            map.zoom = savedInstanceState.getFloat(STATE_ZOOM);
            invalidate();
        }
    }

    /**
     * The device's position may have changed while the page was away.
     */
    public void onResume() {
        if (map.myLocationEnabled) {
            map.refreshMyLocation();
        }
    }

    /**
     * Nothing runs in the background (no tiles, no sensors), so there is nothing to pause.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putDouble(STATE_LAT, map.center.latitude);
        outState.putDouble(STATE_LNG, map.center.longitude);
        outState.putFloat(STATE_ZOOM, map.zoom);
    }

    public void onDestroy() {
        map.markers.clear();
        map.markerClickListener = null;
        map.myLocationEnabled = false;
        map.myLocation = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.pruneRemoved();
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));

        float r = 6 * density;
        for (Marker marker : map.markers) {
            float[] p = toScreen(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], r + 2 * density, paint);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(p[0], p[1], r, paint);
        }
        if (map.myLocation != null) {
            float[] p = toScreen(map.myLocation);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], r + 2 * density, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p[0], p[1], r, paint);
        }
        if (map.getUiSettings().zoomControlsEnabled) {
            layoutZoomControls();
            drawButton(canvas, zoomInRect, "+");
            drawButton(canvas, zoomOutRect, "-");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles a single finger only: a drag pans and a tap clicks, with no pinch zoom,
        // rotation, tilt or fling, unlike AMap's map gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (dragging || Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                    // The point under the finger stays under it: the centre moves the other way.
                    map.center = fromScreen(getWidth() / 2f - dx, getHeight() / 2f - dy);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        if (map.getUiSettings().zoomControlsEnabled) {
            layoutZoomControls();
            if (zoomInRect.contains(x, y)) {
                map.moveCamera(CameraUpdateFactory.zoomTo(map.zoom + 1));
                return;
            }
            if (zoomOutRect.contains(x, y)) {
                map.moveCamera(CameraUpdateFactory.zoomTo(map.zoom - 1));
                return;
            }
        }
        map.pruneRemoved();
        float reach = 16 * density;
        List<Marker> markers = new ArrayList<>(map.markers);
        // The last added marker is drawn on top, so it is hit first.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] p = toScreen(marker.getPosition());
            float dx = p[0] - x;
            float dy = p[1] - y;
            if (dx * dx + dy * dy <= reach * reach) {
                boolean handled = map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker);
                // Unlike AMap, no info window opens here: an unhandled click only centres the
                // camera on the marker.
                if (!handled) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
    }

    /** Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each level. */
    private float[] toScreen(LatLng point) {
        double world = 256 * density * Math.pow(2, map.zoom);
        double x = mercatorX(point.longitude, world) - mercatorX(map.center.longitude, world);
        double y = mercatorY(point.latitude, world) - mercatorY(map.center.latitude, world);
        return new float[]{(float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y)};
    }

    private LatLng fromScreen(float sx, float sy) {
        double world = 256 * density * Math.pow(2, map.zoom);
        double x = mercatorX(map.center.longitude, world) + sx - getWidth() / 2.0;
        double y = mercatorY(map.center.latitude, world) + sy - getHeight() / 2.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(2 * Math.PI * (0.5 - y / world))));
        return new LatLng(latitude, x / world * 360 - 180);
    }

    private static double mercatorX(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    private static double mercatorY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    private void layoutZoomControls() {
        float size = 36 * density;
        float margin = 12 * density;
        float right = getWidth() - margin;
        float bottom = getHeight() - margin;
        zoomOutRect.set(right - size, bottom - size, right, bottom);
        zoomInRect.set(right - size, bottom - 2 * size, right, bottom - size);
    }

    private void drawButton(Canvas canvas, RectF rect, String label) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(20 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(label, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
