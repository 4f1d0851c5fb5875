/*
 * Follows the order detail pages from each list and the pages they lead to. It covers the
 * in-service detail with its call, copy, contract and mail actions, and a wage confirmation whose
 * result goes back to the page that opened the detail. It also covers grabbing an order from the
 * grab list. Detail data loads from the seeded server after the page opens, so the tests wait on a
 * shown value before reading other views, and they lay out pages by hand before reading
 * RecyclerView children.
 */
package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.ui.fragment.LoadUrlFragment;
import com.welvorix.worker.ui.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail pages and what they lead to. */
public class ServiceDetailFragmentTest extends WorkbenchScreen {

    /**
     * Returns the text of a TextView with this id, and throws ClassCastException if the view is
     * not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void anInServiceRowOpensItsDetailAndItsContractIsMailed() throws Exception {
        OrderServiceingFragment serviceing = open("1", OrderServiceingFragment.class);
        click(row(serviceing, 0).findViewById(R.id.detail_text));
        View page = find(ServiceDetailFragment.class).getView();
        // The detail loads asynchronously, so this category name shows that the rest of the page
        // is bound.
        waitFor(() -> "育儿嫂".equals(text(page, R.id.catename_text)));
        assertEquals("WX202612010005", text(page, R.id.tv_order_no));
        assertEquals("服务中", text(page, R.id.status_text));
        assertEquals("6800元/月", text(page, R.id.price_text));
        layout(page);
        RecyclerView salary = page.findViewById(R.id.wagerules_recycleview);
        assertEquals("雇主已支付", text(salary.getChildAt(0), R.id.status_text));
        RecyclerView content = page.findViewById(R.id.service_context_recycleview);
        assertEquals("客厅,厨房,卫生间", text(content.getChildAt(0), R.id.context_text));
        // Only its presence is checked: button throws AssertionError when no complaint button is
        // shown.
        button(page, "投诉");

        click(page.findViewById(R.id.phone_image));
        assertEquals("tel:13900000011", shadowOf(activity).getNextStartedActivity().getData().toString());
        click(page.findViewById(R.id.tv_copy_order_no));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WX202612010005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(page.findViewById(R.id.service_contract_linear));
        LoadUrlFragment contract = find(LoadUrlFragment.class);
        WebView web = (WebView) ((ViewGroup) contract.getView().findViewById(R.id.webviews)).getChildAt(0);
        // Only the prefix is compared, so any extra query parameters after orderid may vary.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(server.host() + "/h5/contract?id=1&uuid=seed-uuid-1&orderid=5"));
        click(contract.getView().findViewById(R.id.title_right_linear));
        View mail = find(SendEmailFragment.class).getView();
        ((EditText) mail.findViewById(R.id.email_edit)).setText("wang@example.com");
        click(mail.findViewById(R.id.send_text));
        waitFor(() -> "合同已发送至您的邮箱".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps every address a contract was mailed to, and this one is the only one.
        assertEquals("[\"wang@example.com\"]", order("5").get("mails").toString());
    }

    /** Stands for a page that opens the detail for a result, as the bill list does. */
    public static class Opener extends BaseFragment {
        /**
         * Stays 0 until onFragmentResult gives it the code the detail page returns.
         */
        int resultCode;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // An empty view is enough, because this page only needs to be on the back stack to
            // receive a result.
            return new View(inflater.getContext());
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.resultCode = resultCode;
        }
    }

    @Test
    public void confirmingAPaidWageTellsTheOpeningPage() throws Exception {
        open("1", OrderServiceingFragment.class);
        Opener opener = new Opener();
        find(MainFragment.class).start(opener);
        // Request code 1 ties the detail's later result to this opener.
        opener.startForResult(ServiceDetailFragment.newInstance("5"), 1);
        View page = find(ServiceDetailFragment.class).getView();
        RecyclerView salary = page.findViewById(R.id.wagerules_recycleview);
        // The single wage row appears once the detail has loaded order 5's salary.
        waitFor(() -> salary.getAdapter().getItemCount() == 1);
        layout(page);

        // Tapping the paid wage row asks for confirmation, and the positive button sends it.
        click(salary.getChildAt(0));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Status 4 on the server's first salary period shows that the confirmation reached it.
        waitFor(() -> order("5").getAsJsonArray("salary").get(0).getAsJsonObject().get("status").getAsInt() == 4);
        // Layout is repeated on each check so the RecyclerView rebinds its row after the adapter
        // refreshes.
        waitFor(() -> {
            layout(page);
            return "阿姨已确认".equals(text(salary.getChildAt(0), R.id.status_text));
        });

        click(page.findViewById(R.id.title_back));
        // Leaving the detail after a confirmation hands RESULT_OK to the opener.
        assertEquals(BaseFragment.RESULT_OK, opener.resultCode);
    }

    @Test
    public void aGrabListRowsDetailCanGrabIt() throws Exception {
        OrderGrabFragment grab = open("1", OrderGrabFragment.class);
        // Row 1 of the grab list is order 2, which the grab below assigns to user "1".
        click(row(grab, 1).findViewById(R.id.detail_linear));
        View page = find(ServiceItemDetailFragment.class).getView();
        assertEquals("育儿嫂", text(page, R.id.cate_text));
        assertEquals("待抢单", text(page, R.id.status_text));
        layout(page);
        RecyclerView content = page.findViewById(R.id.service_context_recycleview);
        assertEquals("照看婴儿,辅食制作", text(content.getChildAt(0), R.id.context_text));

        click(page.findViewById(R.id.makesure_text));
        waitFor(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order("2").get("uid").getAsString());
        // After a successful grab the page hides its grab button and shows the
        // waiting-for-employer status in place.
        assertEquals(View.GONE, page.findViewById(R.id.makesure_text).getVisibility());
        assertEquals("待雇主确认", text(page, R.id.status_text));
        OrderMakesureFragment makesure = find(OrderMakesureFragment.class);
        // The grabbed order moves from the grab tab to the to-confirm tab, so the counts become 1
        // and 2.
        waitFor(() -> rows(makesure) == 2 && rows(grab) == 1);
    }
}
