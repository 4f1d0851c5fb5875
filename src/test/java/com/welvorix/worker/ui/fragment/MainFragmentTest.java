/*
 * Checks MainFragment's bottom bar. Tabs switch either by tapping an item or by posting a
 * CurremtItemEvent on the default EventBus, and only the chosen child fragment stays shown. The
 * static refreshRedDot sets the count badge on the fourth item.
 */
package com.welvorix.worker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.WorkbenchTest;
import com.welvorix.worker.event.CurremtItemEvent;
import com.welvorix.worker.view.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The bottom bar switches the four tabs; the fourth shows a red count. */
public class MainFragmentTest extends WorkbenchTest {

    @Test
    public void tabsSwitchByTapAndByEvent() throws Exception {
        open("1");
        // The workbench is a child of MainFragment, so its parent is the fragment that owns the
        // bar.
        MainFragment main = (MainFragment) workbench().getParentFragment();
        BottomBar bar = main.getView().findViewById(R.id.bottomBar);
        click(bar.getItem(1));
        assertTrue(workbench().isHidden());
        assertTrue(!main.findChildFragment(TempIncomeFragment.class).isHidden());

        // The asserts follow the post directly, so the tab must already have switched when post
        // returns.
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.FOURTH));
        assertTrue(main.findChildFragment(TempIncomeFragment.class).isHidden());
        assertTrue(!main.findChildFragment(TempMineFragment.class).isHidden());
    }

    @Test
    public void redDotShowsACountAboveZero() throws Exception {
        open("1");
        MainFragment main = (MainFragment) workbench().getParentFragment();
        // The badge is the second child of the fourth item's view group.
        TextView dot = (TextView) ((ViewGroup) ((BottomBar) main.getView().findViewById(R.id.bottomBar)).getItem(3)).getChildAt(1);
        MainFragment.refreshRedDot(2);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("2", dot.getText().toString());
        // A zero count hides the badge instead of showing 0.
        MainFragment.refreshRedDot(0);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
