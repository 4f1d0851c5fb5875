/*
 * Opens the message list from the workbench icon for a user with unread messages and checks the
 * first of three rows. It then confirms that the workbench's unread dot is hidden once the page is
 * closed.
 */
package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.WorkbenchTest;

import org.junit.Test;

/** The messages page lists the user's messages and marks them read. */
public class MessageFragmentTest extends WorkbenchTest {

    @Test
    public void messagesAreListedAndTheDotClears() throws Exception {
        open("1");
        waitFor(() -> view(R.id.message_unread_text).getVisibility() == View.VISIBLE);
        click(view(R.id.message_image));
        MessageFragment page = opened(MessageFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // settle lets the rows lay out, so getChildAt returns row views.
        settle();
        assertEquals("工资待确认", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        assertEquals("雇主已支付本期工资，请在订单详情中确认。", ((TextView) list.getChildAt(0).findViewById(R.id.content_text)).getText().toString());

        click(page.getView().findViewById(R.id.title_back));
        // The dot must be gone after returning to the workbench, since the messages were shown.
        waitFor(() -> view(R.id.message_unread_text).getVisibility() == View.GONE);
    }
}
