/*
 * Robolectric tests for the withdrawal flow, run against the local test server. openWithdrawal
 * signs a seeded user in, builds the main activity, switches the bottom bar to the income tab and
 * waits for the balance before it opens the withdrawal page. Each test fills the page and presses
 * submit through submit(), which clears old toasts and returns the next one. It then checks that
 * toast and the server's income store, whose accounts hold balances and bank fields and whose
 * bills list holds the records. The activity and the tab view are kept in fields so later steps
 * can find fragments and read the tab's balance again.
 */
package com.welvorix.worker.ui.income.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.ui.activity.LoadUrlActivity;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.fragment.TempIncomeFragment;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.view.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Withdrawing from the income tab, its checks, the withdrawal records and the rules page. */
public class WithdrawalFragmentTest extends ServerTest {

    /**
     * Set by openWithdrawal and used by tests to find fragments and started intents.
     */
    private MainActivity activity;
    /**
     * Kept so a test can read the tab's balance again after it returns from the withdrawal pages.
     */
    private View tab;

    /** Signs in, opens the income tab and, once its balance has arrived, the withdrawal page. */
    private View openWithdrawal(String userId, String money) throws Exception {
        signIn(userId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for MainFragment before using it.
        waitFor(() -> activity.findFragment(MainFragment.class) != null);
        MainFragment main = activity.findFragment(MainFragment.class);
        ((BottomBar) main.getView().findViewById(R.id.bottomBar)).getItem(1).performClick();
        tab = main.findChildFragment(TempIncomeFragment.class).getView();
        // Waiting for the expected balance makes sure the tab's data has arrived, so each test
        // starts from a known amount.
        waitFor(() -> money.equals(text(tab, R.id.money_text)));
        click(tab, R.id.withdrawal_text);
        // Assumes the click has added the withdrawal fragment by the time it returns.
        return activity.findFragment(WithdrawalFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Presses 确认提现 and gives the toast it brings (from the page or the server). */
    private static String submit(View page) throws Exception {
        // Without the reset, a toast from an earlier press would satisfy the wait at once.
        ShadowToast.reset();
        click(page, R.id.withdrawal_text);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void enter(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * A linear scan by uid; it throws AssertionError rather than returning null, so a missing
     * seeded account fails at this call.
     */
    private static JsonObject account(String uid) {
        for (com.google.gson.JsonElement e : server.store.obj("income").getAsJsonArray("accounts")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + uid);
    }

    private static JsonArray bills() {
        return server.store.obj("income").getAsJsonArray("bills");
    }

    @Test
    public void withdrawingTheWholeBalanceRecordsTheWithdrawal() throws Exception {
        // User 1 starts with a balance of 750.00 and a saved bank card.
        View page = openWithdrawal("1", "750.00");
        assertEquals("工商银行", text(page, R.id.bank_name_text));
        assertEquals("6222021001123456789", text(page, R.id.bank_number_edit));
        // The "all" button copies the whole balance into the amount field.
        click(page, R.id.price_all_text);
        assertEquals("750.00", text(page, R.id.price_edit));

        assertEquals("提现申请已提交", submit(page));
        waitFor(() -> activity.findFragment(DrawmoneySuccessFragment.class) != null);
        // The server has deducted the whole 750.00 from the balance.
        assertEquals("0.00", account("1").get("money").getAsString());

        // Completing the success page returns to the withdrawal page.
        click(activity.findFragment(DrawmoneySuccessFragment.class).getView(), R.id.complete_text);
        assertTrue(activity.findFragment(WithdrawalFragment.class).isVisible());
        click(page, R.id.withdrawal_record_text);
        RecyclerView list = activity.findFragment(WithdrawalRecordFragment.class).getView().findViewById(R.id.recycleview);
        // Two rows: the new request and one seeded record shown as successful.
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("提现申请中", text(row, R.id.status_text));
        assertEquals("-750.00", text(row, R.id.price_text));
        assertEquals("6222021001123456789", text(row, R.id.bank_number_text));
        // The date is formatted from the last bill in the store, so row 0 is the newest bill.
        assertEquals(StringUtils.formatYYYYMMddHHmmss(bills().get(bills().size() - 1).getAsJsonObject().get("date").getAsLong()),
                text(row, R.id.date_text));
        assertEquals("提现成功", text(list.getChildAt(1), R.id.status_text));

        // Two back presses return to the income tab, which now shows 0.00.
        activity.onBackPressed();
        activity.onBackPressed();
        waitFor(() -> "0.00".equals(text(tab, R.id.money_text)));
    }

    @Test
    public void eachWrongEntryIsRefusedUntilTheFormIsRight() throws Exception {
        // User 2 has 20.00 and no bank chosen, so each submit below is refused for the first field
        // still missing or wrong.
        View page = openWithdrawal("2", "20.00");
        assertEquals("请选择银行", submit(page));

        click(page, R.id.select_bank_linear);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView wheel = pop.getContentView().findViewById(R.id.date_wheelview);
        // Position 2 on the wheel is the third bank in its list.
        wheel.performItemClick(null, 2, 2);
        click(pop.getContentView(), R.id.makesure_text);
        assertEquals("建设银行", text(page, R.id.bank_name_text));

        assertEquals("请填写开户行", submit(page));
        enter(page, R.id.bank_address_edit, "北京西单支行");
        assertEquals("请填写银行账号", submit(page));
        enter(page, R.id.bank_number_edit, "6217000000123456780");
        // This number and the next one differ only in their last digit, so the page's check
        // depends on that digit and not only on length.
        assertEquals("请填写正确的银行账号", submit(page));
        enter(page, R.id.bank_number_edit, "6217000000123456786");
        assertEquals("请填写提现金额", submit(page));
        // 9.99 is one cent under the 10 minimum.
        enter(page, R.id.price_edit, "9.99");
        assertEquals("提款金额不得小于10元", submit(page));
        // 20.01 is one cent over the 20.00 balance.
        enter(page, R.id.price_edit, "20.01");
        assertEquals("提款金额不得大于可提现金额", submit(page));
        // None of the refused submits added a bill; 13 is also the untouched count in the tests
        // below.
        assertEquals(13, bills().size());

        // Exactly 10 is accepted, and the balance falls from 20.00 to 10.00.
        enter(page, R.id.price_edit, "10");
        assertEquals("提现申请已提交", submit(page));
        assertEquals("10.00", account("2").get("money").getAsString());
        JsonObject drawn = bills().get(bills().size() - 1).getAsJsonObject();
        assertEquals("0", drawn.get("status").getAsString());
        assertEquals("10.00", drawn.get("price").getAsString());
        // The chosen bank is saved onto the account along with the withdrawal.
        assertEquals("建设银行", account("2").get("bank_type").getAsString());
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsAnAmount() throws Exception {
        View page = openWithdrawal("1", "750.00");
        // A lone "." is not empty, so it passes the presence check but fails as a number.
        enter(page, R.id.price_edit, ".");
        assertEquals("请填写正确的提现金额", submit(page));
        assertEquals(13, bills().size());
    }

    @Test
    public void theServerRefusesMoreThanTheBalanceItHolds() throws Exception {
        View page = openWithdrawal("1", "750.00");
        // Lowers the server balance while the page still shows 750.00, so the page lets 200
        // through and only the server's check refuses it.
        account("1").addProperty("money", "100.00");
        enter(page, R.id.price_edit, "200");
        assertEquals("提款金额不得大于可提现金额", submit(page));
        assertEquals("100.00", account("1").get("money").getAsString());
        assertEquals(13, bills().size());
    }

    @Test
    public void theRulesLinkOpensTheWithdrawalRules() throws Exception {
        View page = openWithdrawal("1", "750.00");
        click(page, R.id.withdrawal_linear);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadUrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("comefrom", 0));
        String url = next.getStringExtra("loadurl");
        assertEquals(HttpUtils.AGREEMENT + "?type=8", url);
        // Fetches the rules page over the network from the test server to check that the link
        // really serves the rules.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("提现规则"));
        }
    }
}
