package com.welvorix.worker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.welvorix.worker.ui.fragment.TempWorkbenchFragment;
import com.welvorix.worker.utils.HelpUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Base of the main screen's tests: a signed-in user's main screen with its workbench loaded. */
public abstract class WorkbenchTest extends ServerTest {

    protected MainActivity activity;
    protected org.robolectric.android.controller.ActivityController<MainActivity> controller;
    /** When set, open() leaves the first-run prompt to show. */
    protected boolean firstRun;

    @After
    public void dropGeocoder() {
        AMapLocationClient.setStandInGeocoder(null);
    }

    /** Opens the main screen of a seeded user (first-run prompt already seen) and waits for the user info. */
    protected MainActivity open(String userId) throws Exception {
        signIn(userId);
        HelpUtils.saveConfigBooleanPreference(RuntimeEnvironment.getApplication(), "isFirstwork", firstRun);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> workbench() != null && view(R.id.order_viewpager) != null
                && ((android.support.v4.view.ViewPager) view(R.id.order_viewpager)).getAdapter() != null);
        return activity;
    }

    protected TempWorkbenchFragment workbench() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : (TempWorkbenchFragment) fragments.get(0).getChildFragmentManager()
                .findFragmentByTag(TempWorkbenchFragment.class.getName());
    }

    protected View view(int id) {
        return workbench().getView().findViewById(id);
    }

    /** The fragment of this class that start() opened, or null. */
    protected <T extends Fragment> T opened(Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** A tap, later than any earlier one (the app refuses a second tap within 800 ms). */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen lay out what changed (frames run as the clock moves). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Presses a button of the latest dialog. */
    protected static void press(int which) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    protected static String dialogMessage() {
        android.widget.TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return msg.getText().toString();
    }

    /** Location allowed, with a fix whose address the geocoder gives as province and city (no fix: null). */
    protected static void locateIn(String province, String city) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (city == null) {
            return;
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        Geocoder geocoder = new Geocoder(app);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        AMapLocationClient.setStandInGeocoder(geocoder);
    }
}
