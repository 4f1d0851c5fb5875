package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.WorkbenchTest;

import org.junit.Test;

/** The schedule shows the user's accepted orders on month pages and as a list. */
public class ScheduleFragmentTest extends WorkbenchTest {

    @Test
    public void acceptedOrdersFillTheCalendarAndTheList() throws Exception {
        // order 6 now runs into the next month: two month pages
        server.store.find("orders", "id", "6").addProperty("enddate", 1765929600L + 40 * 86400);
        open("1");
        click(view(R.id.schedule_text));
        ScheduleFragment page = opened(ScheduleFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.schedule_recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView months = page.getView().findViewById(R.id.calendar_recycleview);
        assertEquals(2, months.getAdapter().getItemCount());
        settle();
        assertEquals("日常保洁", ((TextView) list.getChildAt(0).findViewById(R.id.catename_text)).getText().toString());
        View december = months.getChildAt(0);
        assertEquals("2025年12月", ((TextView) december.findViewById(R.id.month_text)).getText().toString());
        assertEquals(View.GONE, december.findViewById(R.id.before_text).getVisibility());
        RecyclerView days = december.findViewById(R.id.recycleview);
        // December 2025 starts on a Monday: one blank cell, so the 17th is the 18th cell
        TextView seventeenth = days.getChildAt(17).findViewById(R.id.day_text);
        assertEquals("17", seventeenth.getText().toString());
        assertEquals(page.getResources().getColor(R.color.white), seventeenth.getCurrentTextColor());

        click(december.findViewById(R.id.next_text));
        settle();
        assertEquals(1, ((LinearLayoutManager) months.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
