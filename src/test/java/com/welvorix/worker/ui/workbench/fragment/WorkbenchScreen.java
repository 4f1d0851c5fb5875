package com.welvorix.worker.ui.workbench.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.ui.fragment.TempWorkbenchFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.time.Duration;

/** Opens the main screen for a seeded user and reaches the workbench's order tabs and pages. */
public abstract class WorkbenchScreen extends ServerTest {

    protected MainActivity activity;

    /** Signs the user in, opens the main screen and waits until the tab's first page is shown. */
    protected <T extends Fragment> T open(String user, Class<T> tab) throws Exception {
        signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(tab) != null && find(tab).getView() != null
                && list(find(tab)).getAdapter().getItemCount() > 0);
        idleFor(1100);
        return find(tab);
    }

    protected <T> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T child = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recycleview_order);
    }

    /** The shown rows (0 while the empty view is shown). */
    protected static int rows(Fragment tab) {
        RecyclerView.Adapter<?> adapter = list(tab).getAdapter();
        return adapter.getItemViewType(0) == 0 ? adapter.getItemCount() : 0;
    }

    protected static View row(Fragment tab, int position) {
        RecyclerView recycler = list(tab);
        layout(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's button with this label (its TextAdapter row). */
    protected static View button(View row, String label) {
        RecyclerView buttons = row.findViewById(R.id.button_recycle);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = buttons.getChildAt(i).findViewById(R.id.btn_text);
            if (label.equals(button.getText().toString())) {
                return button;
            }
            labels.append(button.getText()).append(' ');
        }
        throw new AssertionError("no button " + label + " among " + labels);
    }

    /** Measures and lays out a view that is not on screen (a page behind another). */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The texts of the three order tabs, joined by spaces. */
    protected String tabTitles() {
        ViewGroup tabs = find(TempWorkbenchFragment.class).getView().findViewById(R.id.order_tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(i == 0 ? "" : " ").append(((TextView) tabs.getChildAt(i)).getText());
        }
        return titles.toString();
    }

    /** The shown dialog that has a view with this id. */
    protected static Dialog dialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    /** Pulls the list up past its footer, as a finger would, and lets the indicator close. */
    protected static void pullUp(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y - 1000, 0));
        idleFor(0);
    }

    /** The server's order with this id. */
    protected static JsonObject order(String id) {
        return server.store.find("orders", "id", id);
    }

    /** Runs the main looper for that long (the lists close their refresh indicators after 1 s). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
