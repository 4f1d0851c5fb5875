package com.welvorix.worker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.fragment.TempMineFragment;
import com.welvorix.worker.view.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Runs on the mine tab: the main screen of a signed-in user, the tab shown, clicks as a user makes them. */
public abstract class MineRun extends ServerTest {

    protected MainActivity activity;
    protected MainFragment main;
    protected ActivityController<MainActivity> controller;

    /** Starts the app signed in as the seeded user and shows the mine tab once its profile is there. */
    protected TempMineFragment openMine(String id) throws Exception {
        signIn(id);
        startMain();
        click(((BottomBar) main.getView().findViewById(R.id.bottomBar)).getItem(MainFragment.FOURTH));
        TempMineFragment mine = main.findChildFragment(TempMineFragment.class);
        waitFor(() -> text(mine.getView(), R.id.name_text).length() > 0);
        return mine;
    }

    protected void startMain() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.findFragment(MainFragment.class) != null);
        main = activity.findFragment(MainFragment.class);
    }

    /** A tap: later than the app's double-click throttle, then the app runs what it posted. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Fragment> T waitForPage(Class<T> page) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass() == page && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == page).map(page::cast).reduce((a, b) -> b).get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
