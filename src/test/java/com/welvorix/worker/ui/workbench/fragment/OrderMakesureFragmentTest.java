package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.welvorix.worker.R;

import org.junit.Test;

/** J16: the to-confirm list counts down the employer's hour. */
public class OrderMakesureFragmentTest extends WorkbenchScreen {

    @Test
    public void aRowCountsDownTheHourFromItsGrab() throws Exception {
        OrderMakesureFragment makesure = open("1", OrderMakesureFragment.class);
        View row = row(makesure, 0);
        TextView time = row.findViewById(R.id.wait_makesure_time_text);
        assertEquals(View.VISIBLE, row.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:(49|50):\\d\\d"));
        assertEquals(View.GONE, row.findViewById(R.id.prompt_one_text).getVisibility());

        idleFor(60_000);
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:4[89]:\\d\\d"));

        idleFor(3000_000);
        assertEquals(View.GONE, row.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.prompt_one_text).getVisibility());
    }

    @Test
    public void aRowPastItsHourAsksToCallTheService() throws Exception {
        order("4").addProperty("grapdate", System.currentTimeMillis() / 1000 - 3700);
        OrderMakesureFragment makesure = open("1", OrderMakesureFragment.class);
        View row = row(makesure, 0);
        assertEquals(View.GONE, row.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.prompt_one_text).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.prompt_two_text).getVisibility());
    }
}
