package com.welvorix.worker.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.view.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the service tab's tests: the app started on its service tab, rows, picking a picture. */
public abstract class ServiceTabCase extends ServerTest {

    protected MainActivity activity;

    /** Signs the user in and starts the app on its main screen. */
    protected void startApp(String uid) throws Exception {
        signIn(uid);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main() != null && main().findChildFragment(TempServiceFragment.class) != null);
    }

    /** Starts the app and opens the service tab once its list has loaded. */
    protected TempServiceFragment openServiceTab(String uid) throws Exception {
        startApp(uid);
        ((BottomBar) activity.findViewById(R.id.bottomBar)).getItem(2).performClick();
        TempServiceFragment tab = main().findChildFragment(TempServiceFragment.class);
        waitFor(() -> tab.addServiceImage.getVisibility() == View.GONE);
        return tab;
    }

    protected MainFragment main() {
        return activity.findFragment(MainFragment.class);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment's list (recycleview). */
    protected static RecyclerView list(android.support.v4.app.Fragment f) {
        return f.getView().findViewById(R.id.recycleview);
    }

    /** The row's view at the adapter position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view that opens the picture prompt and answers the album pick with a new file. */
    protected void pickPicture(View opener) throws Exception {
        opener.performClick();
        idle();
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        prompt.getContentView().findViewById(R.id.all_pop).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("cert", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /** The server's records of a collection whose field has the value. */
    protected static List<JsonObject> stored(String collection, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.store) {
            for (JsonElement e : server.store.list(collection)) {
                if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }
}
