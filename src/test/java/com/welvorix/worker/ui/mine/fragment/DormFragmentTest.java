/*
 * Signs in user 1 with a faked GPS fix and opens the dorm page from the Mine tab's dorm entry. It
 * then taps the map centre until the first dorm's card shows, and checks the card and detail
 * fields. It checks the dialled number and the route page opened from the card. Finally it returns
 * and pans the map by the pixel offset between two dorm coordinates so a centre tap selects the
 * second dorm. view and text always look up the DormFragment's current view, so they only work
 * while that fragment is shown.
 */
package com.welvorix.worker.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.fragment.TempMineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The dorm page: the dorm of the worker's city on the map, its detail, a call, the route. */
public class DormFragmentTest extends ServerTest {

    private MainActivity activity;

    @Test
    public void showsTheDormItsDetailAndTheRouteToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the last known GPS location have to be in place before MainActivity
        // is built, since the distance "1.8公里" is measured from this fixed point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2000);
        here.setLongitude(121.4500);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        signIn("1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findFragment(MainFragment.class) != null
                && activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class) != null);
        click(activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class)
                .getView().findViewById(R.id.dorm_linear));

        waitFor(() -> activity.findFragment(DormFragment.class) != null
                && activity.findFragment(DormFragment.class).getView() != null);
        // The map centres on the city's first dorm: a tap in its middle hits that dorm's mark.
        waitFor(() -> {
            tapMiddle(view(R.id.map));
            return view(R.id.bottom_relative).getVisibility() == View.VISIBLE && !text(R.id.distance_text).isEmpty();
        });
        assertEquals("徐汇阿姨之家", text(R.id.name_text));
        assertEquals("距您1.8公里", text(R.id.distance_text));

        click(view(R.id.boottom_linear));
        assertEquals(View.VISIBLE, view(R.id.detail_linear).getVisibility());
        assertEquals("有空位", text(R.id.isfree_text));
        assertEquals("600元/月", text(R.id.price_text));
        assertEquals("陈经理", text(R.id.name_person_text));
        // The banner's first child is a ViewPager, and its adapter count of 2 is the number of
        // house pictures in the detail.
        assertEquals(2, ((ViewPager) this.<android.view.ViewGroup>view(R.id.house_banner).getChildAt(0)).getAdapter().getCount());

        click(view(R.id.call_phone_text));
        // The shadow records the started activity instead of dialling, so the tel: data of the
        // intent can be compared.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:13900000011", call.getDataString());

        click(view(R.id.daohang_two_text));
        waitFor(() -> activity.findFragment(DaohangDetailFragment.class) != null);
        View route = activity.findFragment(DaohangDetailFragment.class).getView();
        assertEquals("3分钟(1.8公里)", ((TextView) route.findViewById(R.id.firstline)).getText().toString());
        assertEquals("打车约13元", ((TextView) route.findViewById(R.id.secondline)).getText().toString());
        assertEquals(1, ((ListView) route.findViewById(R.id.bus_segment_list)).getAdapter().getCount());

        // The second dorm lies off the map: a drag brings it to the middle, where a tap opens it.
        activity.onBackPressed();
        waitFor(() -> activity.findFragment(DaohangDetailFragment.class) == null);
        // Full world width in pixels at zoom 13: 256-pixel tiles scaled by screen density, doubled
        // per zoom level; at density 1 that is 256 × 8192 = 2,097,152 px.
        double world = 256 * app.getResources().getDisplayMetrics().density * Math.pow(2, 13);
        // Longitude maps linearly onto x: 0.09° / 360 × 2,097,152 ≈ 524 px at density 1.
        float dx = (float) ((121.5270 - 121.4370) / 360 * world);
        // Latitude goes through the Mercator y; the difference divided by 2π is the share of the
        // world's height, about −275 px at density 1, negative because the first latitude is the
        // smaller.
        float dy = (float) ((mercator(31.1886) - mercator(31.2290)) / (2 * Math.PI) * world);
        View map = view(R.id.map);
        long now = SystemClock.uptimeMillis();
        // Down, one move and up at the same point in time form a drag; the map pans by the
        // finger's displacement of dx, dy.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300 - dx, 300 - dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300 - dx, 300 - dy, 0));
        // After the pan the second dorm's mark sits under the centre, so the same centre tap
        // selects it.
        tapMiddle(map);
        assertEquals("浦东员工宿舍", text(R.id.name_text));
    }

    /**
     * Mercator y for a latitude: ln((1 + sin φ) / (1 − sin φ)) / 2, which equals ln(tan(π/4 +
     * φ/2)); about 0.5735 for 31.1886°, and it divides by zero at ±90°.
     */
    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private <T extends View> T view(int id) {
        return activity.findFragment(DormFragment.class).getView().findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /**
     * A down and an up at the same spot form a tap; half the view's size gives its centre, for a
     * 600×400 view the point (300, 200).
     */
    private static void tapMiddle(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
