/*
 * Tests the mine tab through MineRun, which provides the running activity, its controller,
 * MainFragment and the server. Tests that need a request still open synchronize on the server's
 * store while they act. On leaving the block they let the answer through and then check what it
 * did. The checks cover the profile and level shown, the count of wages to confirm and the red dot
 * it drives, the first-visit prompt, the customer call, an invite tapped early, and answers that
 * arrive after the screen is destroyed.
 */
package com.welvorix.worker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.welvorix.worker.MineRun;
import com.welvorix.worker.R;
import com.welvorix.worker.ui.mine.fragment.InviteFriendsFragment;
import com.welvorix.worker.view.BottomBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab's profile, wage-confirm count and red dot, first-visit prompt, customer call. */
public class MineTabTest extends MineRun {

    @Test
    public void theTabShowsTheProfileAndTheWagesToConfirm() throws Exception {
        View tab = openMine("1").getView();
        assertEquals("王阿姨", text(tab, R.id.name_text));
        assertEquals("13800000001", text(tab, R.id.phone_text));
        assertEquals("做家务十年，擅长保洁与做饭。", text(tab, R.id.tv_my_js));
        // The level icon is identified by the resource its background drawable was created from.
        assertEquals(R.mipmap.icon_dj_gaoji_2, shadowOf(tab.findViewById(R.id.iv_dj_level).getBackground()).getCreatedFromResId());
        // order 5 has one wage period the employer paid, waiting for the worker
        waitFor(() -> tab.findViewById(R.id.txt_order_done_num).getVisibility() == View.VISIBLE);
        assertEquals("1", text(tab, R.id.txt_order_done_num));
        assertEquals(1, bottomBar().getItem(MainFragment.FOURTH).getUnreadCount());
        // On a first visit the tab also shows a prompt dialog, recognised here by its image.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_image));

        click(tab.findViewById(R.id.customer_linear));
        // The call is started only after the dialog's positive button is pressed.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void theRedDotGoesWhenNoWageWaits() throws Exception {
        View tab = openMine("1").getView();
        waitFor(() -> bottomBar().getItem(MainFragment.FOURTH).getUnreadCount() == 1);
        synchronized (server.store) {
            // Status 4 takes the only waiting wage out of the count; holding the lock stops the
            // server reading the order while it changes.
            server.store.find("orders", "id", "5").getAsJsonArray("salary").get(0).getAsJsonObject().addProperty("status", 4);
        }
        // Leaving the tab and returning makes it request the count again.
        click(bottomBar().getItem(MainFragment.FIRST));
        click(bottomBar().getItem(MainFragment.FOURTH));
        waitFor(() -> bottomBar().getItem(MainFragment.FOURTH).getUnreadCount() == 0);
        assertEquals(View.GONE, tab.findViewById(R.id.txt_order_done_num).getVisibility());
    }

    @Test
    public void anInviteTappedBeforeTheProfileLoadsOpensOnceItDoes() throws Exception {
        signIn("1");
        TempMineFragment mine;
        // the server answers nothing while the run holds its store
        synchronized (server.store) {
            // Started under the lock, the tab's profile request gets no answer, so the invite is
            // tapped before a profile is known.
            startMain();
            click(bottomBar().getItem(MainFragment.FOURTH));
            mine = main.findChildFragment(TempMineFragment.class);
            click(mine.getView().findViewById(R.id.invite_ayi_linear));
            // No invite page opens while the profile is missing.
            assertNull(activity.findFragment(InviteFriendsFragment.class));
        }
        InviteFriendsFragment invite = waitForPage(InviteFriendsFragment.class);
        // The parameters carry user 1's idcode A1001 from the profile that arrived.
        assertEquals("?idcode=A1001&platform=2&fplatform=2", invite.getArguments().getString("param"));

        // back on the tab, the next profile answer does not open it again
        synchronized (server.store) {
            server.store.find("users", "id", "1").addProperty("nickname", "王阿姨二");
        }
        // Going back returns to the tab, which requests the profile again and gets the changed
        // nickname.
        activity.onBackPressed();
        waitFor(() -> text(mine.getView(), R.id.name_text).equals("王阿姨二"));
        // Runs whatever the new profile answer queued, so an invite opened by it would already be
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findFragment(InviteFriendsFragment.class));
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        openMine("1");
        // back on the screen, the tab asks for the profile and the wage count; the screen closes before they come
        synchronized (server.store) {
            // Pause then resume makes the tab request again; the held lock keeps those answers
            // back until after destroy.
            controller.pause().resume();
            controller.pause().stop().destroy();
        }
        // Lets the held answers arrive and be handled with the screen already destroyed.
        waitForAnswers();
    }

    private BottomBar bottomBar() {
        return main.getView().findViewById(R.id.bottomBar);
    }
}
