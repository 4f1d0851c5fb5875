/*
 * Checks where the launcher activity leads. Without a sign-in it starts the login screen and
 * finishes itself. After signIn it builds the main fragment and its view.
 */
package com.welvorix.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvorix.worker.ui.activity.LoginActivity;
import com.welvorix.worker.ui.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The launcher opens the login screen, or the main screen for a signed-in user. */
public class StartTest extends ServerTest {

    @Test
    public void withoutLoginTheLauncherOpensTheLoginScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow records the intent the activity started instead of running it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void signedInTheLauncherShowsTheMainScreen() throws Exception {
        signIn("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The fragment is added later, so waitFor runs the main looper until it appears, failing
        // after 30 seconds.
        waitFor(() -> controller.get().findFragment(MainFragment.class) != null);
        assertNotNull(controller.get().findFragment(MainFragment.class).getView());
    }
}
