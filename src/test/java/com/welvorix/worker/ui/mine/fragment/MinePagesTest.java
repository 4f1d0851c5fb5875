/*
 * Drives the mine tab's secondary pages through the UI of the app that MineRun starts. Each test
 * opens the mine tab for a seeded user with openMine, taps a row, waits for the target fragment
 * with waitForPage, then checks the rendered rows, a toast or the URL the page's WebView loaded.
 * The feedback test also reads the server's store to confirm what was saved. Lists and pages fill
 * only after the server answers, so steps that depend on a reply go through waitFor.
 */
package com.welvorix.worker.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.welvorix.worker.MineRun;
import com.welvorix.worker.R;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.ui.fragment.TempMineFragment;
import com.welvorix.worker.ui.workbench.fragment.QuestionFeedbackFragment;
import com.welvorix.worker.ui.workbench.fragment.ServiceDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The other pages of the mine tab: my services, evaluations, feedback, FAQ and about. */
public class MinePagesTest extends MineRun {

    @Test
    public void myServicesListTheFinishedOrdersAndOpenTheirDetail() throws Exception {
        click(openMine("1").getView().findViewById(R.id.orderisdone_linear));
        RecyclerView list = waitForPage(ServiceIsdoneFragment.class).getView().findViewById(R.id.recycleview);
        // A child count alone is not enough here: the check also requires the single child to hold
        // catename_text, so the row read below is an order row.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.catename_text) != null);
        View row = list.getChildAt(0);
        assertEquals("日常保洁", text(row, R.id.catename_text));
        assertEquals("已完成", text(row, R.id.state_text));
        // Tapping the row itself, not a control inside it, is what opens the service detail page.
        click(row);
        assertNotNull(waitForPage(ServiceDetailFragment.class));
    }

    @Test
    public void evaluationsShowWhatEmployersGaveTheWorker() throws Exception {
        click(openMine("1").getView().findViewById(R.id.evaluate_linear));
        RecyclerView list = waitForPage(EvaluateFragment.class).getView().findViewById(R.id.recycleview);
        // Two evaluations are expected for user 1. Only the first row's name, text and rating are
        // checked, and the rating must be exactly 5 because the float tolerance is zero.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("陈女士", text(list.getChildAt(0), R.id.name_text));
        assertEquals("打扫得很干净，准时守约。", text(list.getChildAt(0), R.id.content_text));
        assertEquals(5f, ((RatingBar) list.getChildAt(0).findViewById(R.id.star_bar)).getRating(), 0f);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        click(openMine("1").getView().findViewById(R.id.wtfk_linear));
        QuestionFeedbackFragment page = waitForPage(QuestionFeedbackFragment.class);
        // Submitting while the content box is still empty must only raise a toast. The page stays
        // open for the second attempt below.
        click(page.getView().findViewById(R.id.submit_text));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.getView().findViewById(R.id.content_edit)).setText("抢单按钮有时没反应");
        click(page.getView().findViewById(R.id.submit_text));
        // The page removing itself shows the submission was handled, and only after that is the
        // store read.
        waitFor(() -> !page.isAdded());
        // Feedback is kept as a JSON array under the mine object. Exactly one entry proves that
        // the refused empty submit stored nothing.
        JsonArray stored = server.store.obj("mine").getAsJsonArray("feedback");
        assertEquals(1, stored.size());
        assertEquals("抢单按钮有时没反应", stored.get(0).getAsJsonObject().get("content").getAsString());
        // The uid equals the id passed to openMine, so the feedback is tied to the worker who is
        // signed in.
        assertEquals("1", stored.get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void helpAndAboutShowTheServersPages() throws Exception {
        TempMineFragment mine = openMine("1");
        click(mine.getView().findViewById(R.id.common_linear));
        assertEquals(HttpUtils.HELP, lastLoadedUrl(waitForPage(HelpFragment.class).getView()));
        // Back closes the help page so the mine fragment is on top again and its about row can be
        // tapped.
        activity.onBackPressed();

        click(mine.getView().findViewById(R.id.mine_linear));
        View about = waitForPage(MineGuanyuFragment.class).getView();
        assertEquals("当前版本 V1.0.0", text(about, R.id.version_text));
        assertEquals(HttpUtils.ABOUT, lastLoadedUrl(about));
    }

    /**
     * The page's WebView is the first child of the webviews container. The shadow records the last
     * URL given to loadUrl without a real network load.
     */
    private static String lastLoadedUrl(View page) {
        return shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webviews)).getChildAt(0)).getLastLoadedUrl();
    }
}
