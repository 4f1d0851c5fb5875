/*
 * Opens the income tab of MainActivity against the server, checks its amounts, then follows each
 * amount into BillDetailFragment. The bill checks cover the rows of each kind, paging by pulling
 * up, asking again for a page that failed, and loading again after an order page returns a result.
 * A row is read as the visible texts of one list child joined by spaces, so each row is compared
 * as one string. A pull-up is a made-up touch drag on the refresh layout, followed by idling the
 * main looper.
 */
package com.welvorix.worker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.ui.income.fragment.BillDetailFragment;
import com.welvorix.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.view.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import static org.robolectric.Shadows.shadowOf;

/** The income tab shows the user's money and opens the bills of each kind. */
public class TempIncomeFragmentTest extends ServerTest {

    /**
     * Set by openIncomeTab; the bills helpers find the bills page in this activity.
     */
    private MainActivity activity;

    /** Signs in, starts the app and switches to the income tab once its money has arrived. */
    private TempIncomeFragment openIncomeTab(String userId, String money) throws Exception {
        signIn(userId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom bar exists only once MainFragment is added, so the wait comes before the
        // lookup.
        waitFor(() -> activity.findFragment(MainFragment.class) != null);
        MainFragment main = activity.findFragment(MainFragment.class);
        ((BottomBar) main.getView().findViewById(R.id.bottomBar)).getItem(1).performClick();
        TempIncomeFragment income = main.findChildFragment(TempIncomeFragment.class);
        // The caller passes the balance it expects, so the wait ends only once the server's answer
        // is on screen.
        waitFor(() -> money.equals(text(income.getView(), R.id.money_text)));
        return income;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Opens the bills from a view of the income tab and waits for the first page. */
    private BillDetailFragment openBills(TempIncomeFragment income, int id) throws Exception {
        click(income.getView(), id);
        // The click adds the bills page to the activity, not to the tab, so it is looked up there.
        BillDetailFragment bills = activity.findFragment(BillDetailFragment.class);
        RecyclerView list = bills.getView().findViewById(R.id.recycleview);
        // Both counts must be above zero because rows reads only the children already attached to
        // the list.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return bills;
    }

    /** The rows the list shows, each as its texts joined by spaces. */
    private static List<String> rows(BillDetailFragment bills) {
        RecyclerView list = bills.getView().findViewById(R.id.recycleview);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows not laid out are left out; the full count comes
        // from the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        // Hidden and gone views add nothing, so a row holds only the text the user sees.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every text is followed by one space, so a row reads like "日常保洁工资 <date> +150.00 "
            // before rows trims the last space.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        // The instanceof test in the loop condition makes a plain View end at once with an empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Drags the finger over the view by dy pixels (negative: up) and lets go. */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // With dy -400 the finger goes down at y 300, moves to 290 and 280, and ends at -100,
        // which is 400 pixels above the start.
        int[] ys = {300, 290, 280, 300 + dy};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 100, ys[i], 0));
        }
        // The release at t+9 comes after the moves at t+1 to t+3 and lands at the same place as
        // the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        // Idling runs what the release queued, such as the request for the next page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void incomeTabShowsTheMoneyAndAllBills() throws Exception {
        TempIncomeFragment income = openIncomeTab("1", "750.00");
        View tab = income.getView();
        assertEquals("1250.00", text(tab, R.id.totalmoney_text));
        assertEquals("6800.00", text(tab, R.id.money_tbc_text));
        assertEquals("150.00", text(tab, R.id.money_curday_text));
        assertEquals("50.00", text(tab, R.id.money_bonus_text));
        assertEquals("45.00", text(tab, R.id.money_freeze_text));

        BillDetailFragment bills = openBills(income, R.id.bill_detail_text);
        // The dates come from now: the first bill is today's, the second is two days back, 2 ×
        // 86400 seconds, in the seconds that formatDateShort takes.
        assertEquals(Arrays.asList("日常保洁工资 " + StringUtils.formatDateShort(System.currentTimeMillis() / 1000) + " +150.00",
                "育儿嫂工资待确认 " + StringUtils.formatDateShort(System.currentTimeMillis() / 1000 - 2 * 86400) + " +6800.00 查看订单"),
                rows(bills).subList(0, 2));
        // The first page holds ten bills, even if fewer of them are attached as children.
        assertEquals(10, ((RecyclerView) bills.getView().findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void eachAmountOpensItsOwnBills() throws Exception {
        TempIncomeFragment income = openIncomeTab("1", "750.00");
        int[] ids = {R.id.money_tbc_linear, R.id.money_curday_linear, R.id.money_bonus_linear, R.id.money_freeze_linear};
        String[] shown = {"育儿嫂工资待确认", "日常保洁工资", "新人奖励", "投诉处理中，工资冻结"};
        for (int i = 0; i < ids.length; i++) {
            List<String> rows = rows(openBills(income, ids[i]));
            // Each amount opens a page with only the one bill of its kind.
            assertEquals(1, rows.size());
            assertTrue(rows.get(0), rows.get(0).startsWith(shown[i] + " "));
            // Back closes the bills page so the next id is clicked on the tab again.
            activity.onBackPressed();
        }
    }

    @Test
    public void pullingUpAddsTheNextPage() throws Exception {
        BillDetailFragment bills = openBills(openIncomeTab("1", "750.00"), R.id.bill_detail_text);
        RecyclerView list = bills.getView().findViewById(R.id.recycleview);
        // Scrolling to position 9, the tenth bill, puts the list at its end, where a pull-up asks
        // for more.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        drag(bills.getView().findViewById(R.id.smartrefreshlayout), -400);
        // The second page adds two bills, taking the count from 10 to 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        BillDetailFragment bills = openBills(openIncomeTab("1", "750.00"), R.id.bill_detail_text);
        RecyclerView list = bills.getView().findViewById(R.id.recycleview);
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // While get_moneydetail is in failing, the next page request ends in an IOException that
        // the app logs under onFailure.
        server.failing.add("get_moneydetail");
        drag(bills.getView().findViewById(R.id.smartrefreshlayout), -400);
        waitFor(() -> ShadowLog.getLogsForTag("onFailure").stream().anyMatch(log -> log.msg.startsWith("java.io.IOException")));
        // Clearing the failure before pulling again lets the same page be asked for and loaded.
        server.failing.clear();
        // Advances the main looper by a second so anything the failed load posted with a delay has
        // run before the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        drag(bills.getView().findViewById(R.id.smartrefreshlayout), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aBillRowOpensItsOrderAndItsResultReloadsTheBills() throws Exception {
        BillDetailFragment bills = openBills(openIncomeTab("1", "750.00"), R.id.money_tbc_linear);
        RecyclerView list = bills.getView().findViewById(R.id.recycleview);
        // The first row's ok_money view opens the order's detail page.
        click(list.getChildAt(0), R.id.ok_money);
        SupportFragment detail = activity.findFragment(ServiceDetailFragment.class);
        assertTrue(detail.isVisible());

        // the order page confirms the wage, which leaves the wages to confirm
        server.store.obj("income").getAsJsonArray("bills").get(1).getAsJsonObject().addProperty("cat", "");
        // Setting a result before going back is what makes the bills page load again when the
        // order page closes.
        detail.setFragmentResult(SupportFragment.RESULT_OK, null);
        activity.onBackPressed();
        // With no bills the list shows a single placeholder row.
        waitFor(() -> rows(bills).equals(Collections.singletonList("暂无账单记录")));
    }
}
