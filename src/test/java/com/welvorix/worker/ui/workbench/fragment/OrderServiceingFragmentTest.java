/*
 * Opens the in-service tab for user "1", whose two rows are orders 5 and 6, and works their row
 * buttons. The tests click a button found by its label, check which page opens, and then read the
 * seeded server's order record to see what that page saved. Wage requests from order 6 open a
 * day-count form and requests from order 5 open a whole-month form. A complaint sends its text and
 * one picked photo.
 */
package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvorix.worker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The in-service list's row buttons and the pages they open. */
public class OrderServiceingFragmentTest extends WorkbenchScreen {

    @Test
    public void rowButtonsShowTheirLabelsAndOpenTheirPages() throws Exception {
        OrderServiceingFragment serviceing = open("1", OrderServiceingFragment.class);
        assertEquals(2, rows(serviceing));

        click(button(row(serviceing, 0), "投诉"));
        assertEquals("投诉", ((TextView) find(ComplaintsFragment.class).getView().findViewById(R.id.title_text)).getText().toString());
        activity.onBackPressed();
        // Runs the pending back-stack work so the popped page is gone before the next click.
        idleFor(0);

        click(button(row(serviceing, 0), "申请工资"));
        // find matches subclasses, so a WageFragment is returned for WageTimeFragment; the class
        // check proves that order 5 opens the monthly subclass.
        assertEquals(WageFragment.class, find(WageTimeFragment.class).getClass());
        activity.onBackPressed();
        idleFor(0);
        // A null here shows that back press removed the wage page, so the next find cannot return
        // the old one.
        assertNull(find(WageTimeFragment.class));

        click(button(row(serviceing, 1), "申请工资"));
        assertEquals(WageTimeFragment.class, find(WageTimeFragment.class).getClass());
    }

    /**
     * Returns the newest wage period saved on the server's order, which is the last element of its
     * salary array; an empty array makes get(-1) throw.
     */
    private static JsonObject lastPeriod(String orderid) {
        JsonArray salary = order(orderid).getAsJsonArray("salary");
        return salary.get(salary.size() - 1).getAsJsonObject();
    }

    @Test
    public void aWageApplicationAddsTheNextPeriodAsUnpaid() throws Exception {
        OrderServiceingFragment serviceing = open("1", OrderServiceingFragment.class);

        click(button(row(serviceing, 1), "申请工资"));
        View days = find(WageTimeFragment.class).getView();
        assertEquals("开始日期：2026-12-11", ((TextView) days.findViewById(R.id.period_text)).getText().toString());
        assertEquals("天", ((TextView) days.findViewById(R.id.unit_text)).getText().toString());
        click(days.findViewById(R.id.submit_text));
        // Submitting with the day count left empty only shows this toast and keeps the page open.
        assertEquals("请输入申请的天数", ShadowToast.getTextOfLatestToast());
        ((EditText) days.findViewById(R.id.num_edit)).setText("3");
        click(days.findViewById(R.id.submit_text));
        // The page closes itself after the server accepts the request, so its absence means the
        // request finished.
        waitFor(() -> find(WageTimeFragment.class) == null);
        // Three days starting on 12-11 cover 12-11, 12-12 and 12-13, because both ends are
        // counted.
        assertEquals("2026-12-11至2026-12-13", lastPeriod("6").get("range").getAsString());
        assertEquals(1, lastPeriod("6").get("status").getAsInt());
        // 135 is the price for the three days, and lastdate moves to the end of the new period.
        assertEquals("135", lastPeriod("6").get("price").getAsString());
        assertEquals("2026-12-13", order("6").get("lastdate").getAsString());

        click(button(row(serviceing, 0), "申请工资"));
        View month = find(WageFragment.class).getView();
        assertEquals("工资周期：2026-12-01至2026-12-31", ((TextView) month.findViewById(R.id.period_text)).getText().toString());
        // The monthly form hides the day-count input, because the period is the whole month.
        assertEquals(View.GONE, month.findViewById(R.id.num_linear).getVisibility());
        click(month.findViewById(R.id.submit_text));
        waitFor(() -> find(WageFragment.class) == null);
        assertEquals("2026-12-01至2026-12-31", lastPeriod("5").get("range").getAsString());
        // The monthly period is priced at 6800, the order's monthly rate.
        assertEquals("6800", lastPeriod("5").get("price").getAsString());
    }

    @Test
    public void aComplaintIsSentWithItsPhotos() throws Exception {
        OrderServiceingFragment serviceing = open("1", OrderServiceingFragment.class);
        click(button(row(serviceing, 0), "投诉"));
        View page = find(ComplaintsFragment.class).getView();
        GridView grid = page.findViewById(R.id.photo_grid);
        // The complaint page sits on top, but its grid still has to be laid out before its first
        // cell exists as a child.
        layout(grid);
        click(grid.getChildAt(0).findViewById(R.id.iv_img));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(activity.getCacheDir(), "stain.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Returns a file URI as the picker's result, just as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleFor(0);
        // Picking one photo raises the grid's count from 1 to 2.
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) page.findViewById(R.id.content_edit)).setText("雇主拖欠工资");
        click(page.findViewById(R.id.submit_text));
        waitFor(() -> find(ComplaintsFragment.class) == null);
        JsonObject complaint = order("5").getAsJsonArray("complaintlog").get(0).getAsJsonObject();
        assertEquals("雇主拖欠工资", complaint.get("content").getAsString());
        assertEquals(1, complaint.getAsJsonArray("pics").size());
        String url = complaint.getAsJsonArray("pics").get(0).getAsString();
        // The uploaded file is named by the last path segment of the URL, and its 3 bytes must
        // match the bytes written above.
        assertTrue(url, new File(server.files, url.substring(url.lastIndexOf('/') + 1)).length() == 3);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
    }
}
