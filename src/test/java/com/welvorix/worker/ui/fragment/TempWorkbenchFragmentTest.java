/*
 * Robolectric tests that drive the workbench screen against the local test server. Each test opens
 * the screen for a seeded user and waits for the server's answers to reach the views. It then
 * checks labels, dialogs, popups or started activities, and where an action writes, it reads the
 * user row back out of the server's store. Location, GPS and notification state are set on shadows
 * before the screen opens, because the prompts the screen shows depend on them. A test that swaps
 * a server endpoint puts the stock one back in a finally block, so later tests get the usual
 * answer.
 */
package com.welvorix.worker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvorix.server.ApiServer;
import com.welvorix.worker.R;
import com.welvorix.worker.WorkbenchTest;
import com.welvorix.worker.ui.activity.LoadUrlActivity;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.workbench.fragment.SelectCityFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The workbench loads, finds the service city, and starts / stops taking orders. */
public class TempWorkbenchFragmentTest extends WorkbenchTest {

    /**
     * Assumes the id names a TextView; any other view type makes the cast throw.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Reads the field from the server's store, so the test checks what the server kept, not what
     * the screen shows. A missing field gives null from get, and getAsString then throws.
     */
    private String stored(String id, String field) {
        return server.store.find("users", "id", id).get(field).getAsString();
    }

    @Test
    public void loadShowsUserInfoPowerAndUnreadDot() throws Exception {
        open("1");
        // Either progress text becoming non-empty shows that loaded data has reached the views, so
        // the asserts below don't race the network.
        waitFor(() -> !text(R.id.message_progressbar_text).isEmpty() || !text(R.id.messageleft_progressbar_text).isEmpty());
        assertEquals("接单中", text(R.id.pop_text));
        assertEquals("上海市", text(R.id.city_text));
        assertEquals("竞争力超过了同城70%的阿姨", text(R.id.messageleft_progressbar_text));
        assertEquals(View.VISIBLE, view(R.id.message_unread_text).getVisibility());
        // The first message is the first child view of the reminder banner.
        assertEquals("12-17  王阿姨接了一单日常保洁", ((TextView) ((ViewGroup) view(R.id.message_remind_banner)).getChildAt(0)).getText().toString());
        // getCreatedFromResId returns the resource the drawable was built from, so the grade icon
        // is checked by resource id rather than by pixels.
        assertEquals(R.mipmap.icon_dj_gaoji_2, shadowOf(((ImageView) view(R.id.iv_dj_level)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void powerWithoutAHomeBlockStillShowsTheGrade() throws Exception {
        // The stock handler is kept so the wrapper can build its answer and the finally block can
        // restore it.
        ApiServer.Endpoint power = server.endpoint("get_power");
        // Builds the normal power answer and removes its home block, so the screen gets data
        // without that key.
        server.api("get_power", req -> {
            JsonObject data = (JsonObject) power.handle(req);
            data.remove("home");
            return data;
        });
        try {
            open("1");
            // This passes only if the grade icon is still set when the home block is absent.
            waitFor(() -> shadowOf(((ImageView) view(R.id.iv_dj_level)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_dj_gaoji_2);
        } finally {
            server.api("get_power", power);
        }
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        open("1");
        // back on the screen, the workbench asks for the unread count; the screen closes before it comes
        synchronized (server.store) {
            controller.pause().resume();
            controller.pause().stop().destroy();
        }
        // The held-back answers arrive now, after the screen is gone; the test fails only if
        // handling them throws.
        waitForAnswers();
    }

    @Test
    public void firstRunOffersTheUpdateThenThePromptThenTheAd() throws Exception {
        // Sets the version the server reports for its update, so this first run offers the update
        // popup.
        server.store.obj("appupdate").addProperty("version", "1.1.0");
        locateIn("上海市", "上海市");
        firstRun = true;
        open("1");
        // popup() returns only the latest window, so the update popup is recognised by its
        // updata_text view.
        waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.updata_text) != null);
        View update = popup().getContentView();
        assertEquals("1.优化接单流程\n2.修复已知问题", ((TextView) update.findViewById(R.id.content_text)).getText().toString());
        // Dismissing the update lets the first-run prompt dialog show next.
        click(update.findViewById(R.id.cancle_text));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Taps through the four prompt pages in order; the assert below checks that the last tap
        // closes the dialog.
        for (int id : new int[]{R.id.prompt_work_linear, R.id.prompt_work_one_linear, R.id.prompt_work_two_linear, R.id.prompt_work_three_linear}) {
            click(prompt.findViewById(id));
        }
        assertTrue(!prompt.isShowing());
        // The ad popup is told apart from the earlier update popup by its cancle_image view.
        waitFor(() -> popup().getContentView().findViewById(R.id.cancle_image) != null);
        click(popup().getContentView().findViewById(R.id.pop_image));
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadUrlActivity.class.getName(), ad.getComponent().getClassName());
        // The default of 0 makes this fail if the comefrom extra is missing.
        assertEquals(3, ad.getIntExtra("comefrom", 0));
        assertEquals(server.host() + "/h5/popup", ad.getStringExtra("loadurl"));
    }

    @Test
    public void locatedOpenCityBecomesTheServiceCity() throws Exception {
        locateIn("上海市", "上海市");
        open("2");
        // A located city that is open for service brings a confirmation dialog naming it.
        waitFor(() -> dialogShows("当前定位城市是\"上海市\"确定在此城市服务？"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Waits on cityid because the write reaches the server only after the press. The other
        // fields are then checked against the same confirmation.
        waitFor(() -> "310100".equals(stored("2", "cityid")));
        assertEquals("310100", stored("2", "curcityid"));
        assertEquals("121.4", stored("2", "lng"));

        // The city picker opened from the workbench shows the city that was just located.
        click(view(R.id.location_linear));
        SelectCityFragment select = opened(SelectCityFragment.class);
        assertEquals("当前定位城市：上海市", ((TextView) select.getView().findViewById(R.id.location_text)).getText().toString());
    }

    @Test
    public void locatedCityNotOpenLeadsToTheCityList() throws Exception {
        locateIn("广东省", "深圳市");
        open("2");
        waitFor(() -> dialogShows("当前定位城市未开通服务,请选择已开通城市"));
        press(DialogInterface.BUTTON_POSITIVE);
        SelectCityFragment select = opened(SelectCityFragment.class);
        android.support.v7.widget.RecyclerView list = select.getView().findViewById(R.id.recycleview);
        // The list is used only once the five open cities have loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // A RecyclerView creates its row views only after measure and layout; without these two
        // calls getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Row 1 is the city whose id, 110100, is checked below.
        click(list.getChildAt(1).findViewById(R.id.city_text));
        waitFor(() -> "北京市".equals(text(R.id.city_text)));
        assertEquals("110100", stored("2", "cityid"));
        // Picking a city removes the picker fragment.
        assertTrue(!select.isAdded());
    }

    @Test
    public void failedFixLeadsToTheCityList() throws Exception {
        // A null province and city make the location fix fail.
        locateIn(null, null);
        open("2");
        waitFor(() -> dialogShows("定位失败,请去选择服务城市"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(opened(SelectCityFragment.class) != null);
    }

    @Test
    public void turningGpsOnInTheSettingsClosesTheGpsPromptAndGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions leaves the disabled GPS provider as the only gap, so
        // the GPS prompt shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With notifications off, the push prompt becomes the next dialog once the GPS prompt is
        // gone.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open("1");
        waitFor(() -> dialogShows("您将无法接单"));
        Dialog gps = ShadowDialog.getLatestDialog();

        // the settings change reaches the app on one of its binder threads
        Thread binder = new Thread(() -> shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true));
        // Joining makes sure the provider change has happened before settle() lets the main thread
        // handle what it posted.
        binder.start();
        binder.join();
        settle();
        assertTrue(!gps.isShowing());
        assertTrue(dialogShows("是否开启推送服务"));
    }

    @Test
    public void stopAndStartTakingOrders() throws Exception {
        open("1");
        click(view(R.id.order_pop_linear));
        click(popup().getContentView().findViewById(R.id.close_text));
        press(DialogInterface.BUTTON_POSITIVE);
        // Closing asks for confirmation; once confirmed, the label turns to the not-taking-orders
        // text.
        waitFor(() -> "未接单".equals(text(R.id.pop_text)));
        // The server has stored the change as isreorder 0.
        assertEquals("0", stored("1", "isreorder"));

        click(view(R.id.order_pop_linear));
        click(popup().getContentView().findViewById(R.id.open_text));
        waitFor(() -> "接单中".equals(text(R.id.pop_text)));
        assertEquals("1", stored("1", "isreorder"));
    }

    @Test
    public void startNeedsBothCertificatesApproved() throws Exception {
        // User 3's certification is under review, so the start is refused with a toast.
        open("3");
        click(view(R.id.order_pop_linear));
        click(popup().getContentView().findViewById(R.id.open_text));
        waitFor(() -> "认证审核中，审核通过后才可开启接单".equals(ShadowToast.getTextOfLatestToast()));

        // The first screen is torn down before a second one opens for another user.
        controller.pause().stop().destroy();
        open("2");
        click(view(R.id.order_pop_linear));
        click(popup().getContentView().findViewById(R.id.open_text));
        // User 2's certificates are not both approved, so a dialog is shown instead.
        waitFor(() -> dialogShows("只有身份信息和健康证认证通过才可以开启接单"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(opened(CAFragment.class) != null);
        // Following the dialog to the certification page leaves the server's flag at 0.
        assertEquals("0", stored("2", "isreorder"));
    }

    /**
     * Robolectric records popup windows, and this returns only the most recent one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns false while no dialog exists yet, so it can be polled inside waitFor.
     */
    private static boolean dialogShows(String message) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(dialogMessage());
    }
}
