/*
 * Checks the service tab through ServiceTabCase. It covers the rows shown for the user's services,
 * the open, recommend and delete actions, and the list for a user with no services. Each action is
 * confirmed on the row and in the server's store, read through stored. Rows are looked up by
 * adapter position after a forced layout, so each read sees the list as the latest answer left it.
 */
package com.welvorix.worker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.welvorix.worker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The service tab lists the user's services and changes them through the server. */
public class TempServiceFragmentTest extends ServiceTabCase {

    @Test
    public void theTabListsTheUsersServices() throws Exception {
        TempServiceFragment tab = openServiceTab("1");
        // User 1 has two services in the store.
        assertEquals(2, tab.recycleview.getAdapter().getItemCount());
        View cleaning = row(tab.recycleview, 0);
        assertEquals("保洁", text(cleaning, R.id.catename_text));
        assertEquals("180/天", text(cleaning, R.id.price_text));
        assertEquals("日常保洁,擦玻璃", text(cleaning, R.id.context_text));
        assertEquals("服务已开启", text(cleaning, R.id.isopen_text));
        // The switch is checked because this service is recommended.
        assertTrue(((Switch) cleaning.findViewById(R.id.isrecom_switch)).isChecked());
        View nanny = row(tab.recycleview, 1);
        assertEquals("服务已关闭", text(nanny, R.id.isopen_text));
        // Only the second row carries the price advice line.
        assertEquals("价格高于同城参考价，建议适当调整", text(nanny, R.id.suggest_text));
    }

    @Test
    public void openCloseAndRecommendChangeTheService() throws Exception {
        TempServiceFragment tab = openServiceTab("1");
        row(tab.recycleview, 0).findViewById(R.id.open_text).performClick();
        // The wait looks row 0 up again on each poll, since the answer binds the row anew.
        waitFor(() -> "服务已关闭".equals(text(row(tab.recycleview, 0), R.id.isopen_text)));
        // Once closed, the server stores isopen as "0".
        assertEquals("0", stored("services", "id", "1").get(0).get("isopen").getAsString());
        row(tab.recycleview, 0).findViewById(R.id.open_text).performClick();
        waitFor(() -> "服务已开启".equals(text(row(tab.recycleview, 0), R.id.isopen_text)));

        // Recommendation is toggled by tapping the image; the switch only shows the state.
        row(tab.recycleview, 0).findViewById(R.id.isrecom_image).performClick();
        waitFor(() -> !((Switch) row(tab.recycleview, 0).findViewById(R.id.isrecom_switch)).isChecked());
        assertEquals("0", stored("services", "id", "1").get(0).get("isrecom").getAsString());
    }

    @Test
    public void deletingAsksFirstThenRemovesTheService() throws Exception {
        TempServiceFragment tab = openServiceTab("1");
        row(tab.recycleview, 1).findViewById(R.id.delete_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog leaves the service on the server.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, stored("services", "id", "2").size());

        row(tab.recycleview, 1).findViewById(R.id.delete_text).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes only after the server has removed it, which leaves the first service at
        // position 0.
        waitFor(() -> tab.recycleview.getAdapter().getItemCount() == 1);
        assertTrue(stored("services", "id", "2").isEmpty());
        assertEquals("保洁", text(row(tab.recycleview, 0), R.id.catename_text));
    }

    @Test
    public void aUserWithoutServicesSeesTheEmptyList() throws Exception {
        TempServiceFragment tab = openServiceTab("2");
        // With no services the adapter still has one item, the empty view.
        assertEquals(1, tab.recycleview.getAdapter().getItemCount());
        // That single row holds the tab's own viewNoService as its first child.
        assertSame(tab.viewNoService, ((ViewGroup) row(tab.recycleview, 0)).getChildAt(0));
    }
}
