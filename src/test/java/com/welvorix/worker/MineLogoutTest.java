package com.welvorix.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welvorix.worker.ui.activity.LoginActivity;
import com.welvorix.worker.ui.mine.fragment.SettingFragment;
import com.welvorix.worker.utils.HelpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out in the settings, or a login the server no longer accepts, leads to the login screen. */
public class MineLogoutTest extends MineRun {

    @Test
    public void loggingOutInTheSettingsOpensTheLoginScreen() throws Exception {
        click(openMine("1").getView().findViewById(R.id.setting_linear));
        click(waitForPage(SettingFragment.class).getView().findViewById(R.id.logout_text));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertLoginScreen();
    }

    @Test
    public void aLoginTheServerRefusesOpensTheLoginScreen() throws Exception {
        signIn("1");
        // the worker logged in on another phone: the server knows another uuid
        synchronized (server.store) {
            server.store.find("users", "id", "1").addProperty("uuid", "other-phone");
        }
        startMain();
        waitFor(activity::isFinishing);
        // every call the app made meanwhile is refused too; one login screen opens
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertLoginScreen();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void assertLoginScreen() {
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(HelpUtils.getConfigBooleanPreference(RuntimeEnvironment.getApplication(), "isLogin", true));
        // the launcher opens the login screen from now on
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
