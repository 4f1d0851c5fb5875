/*
 * Tests the grab list inside the workbench's order pager, reached through open from
 * WorkbenchScreen; rows, row, list, find and tabTitles read the pager and its tabs. A grab is
 * checked against the server store, where the order's uid and state change, and against the tab
 * titles, which carry each list's count. Several tests edit the store before a tap to set up a
 * refusal or a missing certification. EventBus is used to observe and drive the empty list's
 * receiving switch. Paging and a failed refresh are triggered through the SmartRefreshLayout.
 */
package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.OpenOrderEvent;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.ui.mine.fragment.CAFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The grab list. */
public class OrderGrabFragmentTest extends WorkbenchScreen {

    @Test
    public void grabbingMovesTheOrderToConfirmAndTheDialogOpensItsDetail() throws Exception {
        OrderGrabFragment grab = open("1", OrderGrabFragment.class);
        OrderMakesureFragment makesure = find(OrderMakesureFragment.class);
        assertEquals(2, rows(grab));
        assertEquals("日常保洁", ((TextView) row(grab, 0).findViewById(R.id.cate_text)).getText().toString());
        // The titles count the three lists: two orders to grab, one to confirm and two in service.
        assertEquals("待抢单(2) 待确认(1) 服务中(2)", tabTitles());

        click(row(grab, 0).findViewById(R.id.makesure_text));
        // A grab moves the order from this list to the confirm list.
        waitFor(() -> rows(grab) == 1 && rows(makesure) == 2);
        assertEquals("1", order("1").get("uid").getAsString());
        // The order now belongs to user 1 and has state "2".
        assertEquals("2", order("1").get("state").getAsString());
        assertEquals("待抢单(1) 待确认(2) 服务中(2)", tabTitles());

        // The grab ends in a dialog whose detail button opens the order. There the grab button is
        // hidden, since the order is taken.
        click(dialogWith(R.id.detail_text).findViewById(R.id.detail_text));
        ServiceItemDetailFragment detail = find(ServiceItemDetailFragment.class);
        assertEquals("日常保洁", ((TextView) detail.getView().findViewById(R.id.cate_text)).getText().toString());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.makesure_text).getVisibility());
    }

    @Test
    public void anUncertifiedWorkerIsSentToCertification() throws Exception {
        // User 4 gets isreorder "1" and cityid "310100" before the page opens, so the list has a
        // row to grab. The refusal then comes from the missing certification.
        JsonObject user = server.store.find("users", "id", "4");
        user.addProperty("isreorder", "1");
        user.addProperty("cityid", "310100");
        OrderGrabFragment grab = open("4", OrderGrabFragment.class);

        click(row(grab, 0).findViewById(R.id.makesure_text));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // The page opens over the main screen, not inside the order pager; back returns to the list.
        assertSame(activity.getSupportFragmentManager(), find(CAFragment.class).getFragmentManager());
        // The grab was refused, so the order still has no owner.
        assertEquals("", order("1").get("uid").getAsString());
        waitFor(() -> ((TextView) find(CAFragment.class).getView().findViewById(R.id.identity_text)).length() > 0);
        activity.onBackPressed();
        // idleFor(0) runs the tasks already queued on the main looper, so the back navigation
        // completes before the checks.
        idleFor(0);
        assertNull(find(CAFragment.class));
        assertTrue(grab.isVisible());
    }

    @Test
    public void anOrderAnotherWorkerTookIsRefused() throws Exception {
        OrderGrabFragment grab = open("1", OrderGrabFragment.class);
        order("1").addProperty("uid", "2");
        order("1").addProperty("state", "2");

        click(row(grab, 0).findViewById(R.id.makesure_text));
        waitFor(() -> "手慢了，订单已被抢走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", order("1").get("uid").getAsString());
    }

    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(OpenOrderEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void theEmptyListOffersToOpenReceivingThenLinksToThePowerPage() throws Exception {
        OrderGrabFragment grab = open("2", OrderGrabFragment.class);
        // With no orders, row 0 is the empty view while rows counts zero data rows.
        View empty = row(grab, 0);
        assertEquals(0, rows(grab));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.order_open_linear).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.order_close_linear).getVisibility());

        Events events = new Events();
        EventBus.getDefault().register(events);
        // Unregistering in finally keeps the subscriber off the shared default bus even if the
        // click throws.
        try {
            click(empty.findViewById(R.id.open_text));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // The open button posts exactly one event, of type "1".
        assertEquals("[1]", events.types.toString());

        // Once receiving is on, the workbench posts "2": the empty list then links to the power page.
        EventBus.getDefault().post(new OpenOrderEvent("2"));
        // idleFor(0) lets the grab list apply the posted event before its empty view is read
        // again.
        idleFor(0);
        View open = row(grab, 0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.order_close_linear).getVisibility());
        click(open.findViewById(R.id.power_linear));
        assertNotNull(find(CompetitivenessFragment.class));
    }

    @Test
    public void anEmptyPageStepsThePageNumberBack() throws Exception {
        OrderGrabFragment grab = open("1", OrderGrabFragment.class);
        View refresh = grab.getView().findViewById(R.id.smartrefreshlayout);
        // The first pull-up fetches a further page that holds nothing, and the list keeps its two
        // rows.
        pullUp(refresh);
        idleFor(1100);
        assertEquals(2, rows(grab));

        // Nine copies of order 1 with ids 100 to 108 are added straight to the store's order list.
        for (int i = 0; i < 9; i++) {
            JsonObject copy = order("1").deepCopy();
            copy.addProperty("id", String.valueOf(100 + i));
            server.store.list("orders").add(copy);
        }
        pullUp(refresh);
        waitFor(() -> rows(grab) == 3);
        // The row that arrives is the last copy, id 108, at index 2 just past the original two.
        assertEquals("108", ((OrderBean.DataBeanXX.DataBeanX) ((BaseQuickAdapter<?, ?>) list(grab).getAdapter()).getData().get(2)).getId());
    }

    @Test
    public void aPullThatFailsLeavesNoRowToTap() throws Exception {
        OrderGrabFragment grab = open("1", OrderGrabFragment.class);
        View detail = row(grab, 0).findViewById(R.id.detail_linear);
        // Marks get_order_list as failing, so the refresh gets an error reply.
        server.failing.add("get_order_list");
        grab.smartrefreshlayout.autoRefresh();
        idleFor(1100);
        // The row view taken before the failed refresh is tapped, and no detail page may open from
        // it.
        click(detail);
        assertNull(find(ServiceItemDetailFragment.class));
    }
}
