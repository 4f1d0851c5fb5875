/*
 * Drives the to-confirm tab through WorkbenchScreen, which signs in seeded user "1" and waits for
 * the tab's list to fill. Two tests read a row's countdown to the end of the hour after its grab,
 * and move the main looper clock with idleFor. The other two make get_order_list fail, reload the
 * list, and check that tapping the old row's detail view opens no ServiceItemDetailFragment.
 */
package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.bean.OrderFreshEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

/** The to-confirm list counts down the employer's hour. */
public class OrderMakesureFragmentTest extends WorkbenchScreen {

    @Test
    public void aRowCountsDownTheHourFromItsGrab() throws Exception {
        OrderMakesureFragment makesure = open("1", OrderMakesureFragment.class);
        View row = row(makesure, 0);
        TextView time = row.findViewById(R.id.wait_makesure_time_text);
        assertEquals(View.VISIBLE, row.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        // Either 49 or 50 minutes may be left, because the time spent in open, with its 1.1 s
        // idle, can cross a minute boundary.
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:(49|50):\\d\\d"));
        assertEquals(View.GONE, row.findViewById(R.id.prompt_one_text).getVisibility());

        // One minute of looper time takes one minute off the countdown, leaving 48 or 49.
        idleFor(60_000);
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:4[89]:\\d\\d"));

        // 3,000,000 ms is 50 minutes, more than is left, so the countdown is hidden and the prompt
        // is shown.
        idleFor(3000_000);
        assertEquals(View.GONE, row.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.prompt_one_text).getVisibility());
    }

    @Test
    public void aRowPastItsHourAsksToCallTheService() throws Exception {
        // grapdate is in seconds; 3700 s ago is 100 s past the hour, so the row starts out
        // expired.
        order("4").addProperty("grapdate", System.currentTimeMillis() / 1000 - 3700);
        OrderMakesureFragment makesure = open("1", OrderMakesureFragment.class);
        View row = row(makesure, 0);
        assertEquals(View.GONE, row.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.prompt_one_text).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.prompt_two_text).getVisibility());
    }

    @Test
    public void aReloadAfterAGrabThatFailsLeavesNoRowToTap() throws Exception {
        OrderMakesureFragment makesure = open("1", OrderMakesureFragment.class);
        View detail = row(makesure, 0).findViewById(R.id.detail_text);
        // Every later call to this endpoint fails, so the reload below gets no orders.
        server.failing.add("get_order_list");
        EventBus.getDefault().post(new OrderFreshEvent("1"));
        click(detail);
        assertNull(find(ServiceItemDetailFragment.class));
    }

    @Test
    public void aPullThatFailsLeavesNoRowToTap() throws Exception {
        OrderMakesureFragment makesure = open("1", OrderMakesureFragment.class);
        View detail = row(makesure, 0).findViewById(R.id.detail_text);
        server.failing.add("get_order_list");
        makesure.smartrefreshlayout.autoRefresh();
        // Covers the 1 s before the list closes its refresh indicator, so the failed load is
        // handled before the tap.
        idleFor(1100);
        click(detail);
        assertNull(find(ServiceItemDetailFragment.class));
    }
}
