/*
 * Exercises adding and editing a service from the service tab, where most of the form is an H5
 * page inside AddServiceFragment's WebView. Tests open the page either from the UI or with
 * startPage. They fetch the served HTML with html to check which native call the page would make,
 * then play the script's part with bridge, which invokes the registered AndroidWebView object by
 * reflection. After a bridge call the flow continues natively through CertificateFragment and back
 * to the tab's list. Results are checked both on screen and in the server store through stored.
 * TIPS pulls a tipsNative call's arguments out of the HTML, so the test sends exactly what the
 * page would.
 */
package com.welvorix.worker.ui.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvorix.worker.R;
import com.welvorix.worker.ui.fragment.ServiceTabCase;
import com.welvorix.worker.ui.fragment.TempServiceFragment;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.mine.fragment.CertificateFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A service is added (or edited) through the category grid, the H5 page's bridge and the certificate page. */
public class AddServiceFragmentTest extends ServiceTabCase {

    /**
     * Matches AndroidWebView.tipsNative(number,"text","text") written with no spaces. Group 1 is
     * the digits; groups 2 and 3 are the JSON string literals, quotes and backslash escapes
     * included, which Gson then decodes into plain strings.
     */
    private static final Pattern TIPS = Pattern.compile("AndroidWebView\\.tipsNative\\((\\d+),(\"(?:[^\"\\\\]|\\\\.)*\"),(\"(?:[^\"\\\\]|\\\\.)*\")\\)");

    @Test
    public void aCategoryTapLeadsThroughThePageAndTheCertificatesToTheNewServiceInTheList() throws Exception {
        TempServiceFragment tab = openServiceTab("1");
        tab.getView().findViewById(R.id.add_service_text).performClick();
        // The category grid fills after a server reply, and four categories are expected. The
        // fragment is looked up again on every poll because it may not be added yet.
        waitFor(() -> activity.findFragment(CateSelectFragment.class) != null
                && activity.findFragment(CateSelectFragment.class).recycleview.getAdapter().getItemCount() == 4);
        // Row index 1 is the second category, which the URL below shows as cateid 2.
        row(activity.findFragment(CateSelectFragment.class).recycleview, 1).findViewById(R.id.cate_linear).performClick();
        idle();
        AddServiceFragment page = activity.findFragment(AddServiceFragment.class);
        // The page URL carries the worker id, uuid and chosen category as query parameters. A new
        // service has no sid.
        assertTrue(pageUrl(page).endsWith("?id=1&uuid=seed-uuid-1&cateid=2"));
        // The served HTML must contain a nextNative call, confirming that the page really uses the
        // method the test invokes by hand next.
        assertTrue(html(pageUrl(page)).contains("AndroidWebView.nextNative("));

        // Compare with the checks below: price "80" with a second int of 0 shows as 80/次 and the
        // first int of 1 is stored as isrecom "1". The skip test passes 1 as the second int and
        // gets /天.
        bridge(page, "nextNative", "1", "seed-uuid-1", "2", 1, "80", 0, "21,22", "做饭");
        idle();
        View certificates = activity.findFragment(CertificateFragment.class).getView();
        assertEquals("上传做饭资格证（选填）", text(certificates, R.id.catename_text));
        // Filling the first certificate slot with a picture means one certificate is sent along
        // with the service.
        pickPicture(row((RecyclerView) certificates.findViewById(R.id.recycleview), 0).findViewById(R.id.certificate_default_image));
        certificates.findViewById(R.id.submit_text).performClick();

        // User 1's tab held two services. The new one is appended as the third row, and the
        // certificate page has closed.
        waitFor(() -> list(tab).getAdapter().getItemCount() == 3);
        assertNull(activity.findFragment(CertificateFragment.class));
        View added = row(list(tab), 2);
        assertEquals("做饭", text(added, R.id.catename_text));
        assertEquals("80/次", text(added, R.id.price_text));
        assertEquals("家常菜,面点", text(added, R.id.context_text));
        // Index 1 is used because the store already holds one category-2 service ahead of the new
        // one.
        JsonObject service = stored("services", "cateid", "2").get(1);
        assertEquals("1", service.get("uid").getAsString());
        assertEquals("1", service.get("isrecom").getAsString());
        List<JsonObject> certs = stored("certs", "cateid", "2");
        assertEquals(1, certs.size());
        // A certificate uploaded together with the service is stored with status "2".
        assertEquals("2", certs.get(0).get("status").getAsString());
    }

    @Test
    public void skipAddsTheServiceWithoutCertificates() throws Exception {
        TempServiceFragment tab = openServiceTab("1");
        AddServiceFragment page = startPage("2", "", "0");
        bridge(page, "nextNative", "1", "seed-uuid-1", "2", 0, "60", 1, "21", "做饭");
        idle();
        activity.findFragment(CertificateFragment.class).getView().findViewById(R.id.skip_submit_text).performClick();
        waitFor(() -> list(tab).getAdapter().getItemCount() == 3);
        assertEquals("60/天", text(row(list(tab), 2), R.id.price_text));
        // Skipping sends no certificate at all for the category.
        assertTrue(stored("certs", "cateid", "2").isEmpty());
    }

    @Test
    public void anEditKeepsOneService() throws Exception {
        TempServiceFragment tab = openServiceTab("1");
        row(list(tab), 0).findViewById(R.id.edit_text).performClick();
        idle();
        AddServiceFragment page = activity.findFragment(AddServiceFragment.class);
        // Editing opens the same page with the service's category and sid, and the served HTML has
        // the current price of 180 filled in.
        assertTrue(pageUrl(page).endsWith("&cateid=1&sid=1"));
        assertTrue(html(pageUrl(page)).contains("value=\"180\""));

        // Resubmitting the same category replaces the edited service instead of adding one: price
        // 200 with a second int of 1 shows as 200/天.
        bridge(page, "nextNative", "1", "seed-uuid-1", "1", 1, "200", 1, "11,12", "保洁");
        idle();
        activity.findFragment(CertificateFragment.class).getView().findViewById(R.id.skip_submit_text).performClick();
        waitFor(() -> "200/天".equals(text(row(list(tab), 0), R.id.price_text)));
        assertEquals(2, list(tab).getAdapter().getItemCount());
        assertEquals("日常保洁,深度保洁", text(row(list(tab), 0), R.id.context_text));
        // User 1 still has exactly two services in the store, so the edit made no copy.
        assertEquals(2, stored("services", "uid", "1").size());
    }

    @Test
    public void aCategoryNeedingAQualificationAsksForTheCertificateFirst() throws Exception {
        startApp("1");
        AddServiceFragment page = startPage("4", "", "0");
        // Category 4 needs a qualification, so the served page calls tipsNative with 3 as its
        // first argument.
        Matcher tips = TIPS.matcher(html(pageUrl(page)));
        assertTrue(tips.find());
        assertEquals("3", tips.group(1));
        String message = new Gson().fromJson(tips.group(2), String.class);
        bridge(page, "tipsNative", 3, message, new Gson().fromJson(tips.group(3), String.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("添加月嫂服务需上传月嫂资格证书", message);
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the certificate page. idle then runs the fragment
        // transaction.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        View certificates = activity.findFragment(CertificateFragment.class).getView();
        assertEquals("上传月嫂资格证", text(certificates, R.id.catename_text));
        // For a required certificate the skip button is hidden, unlike the optional case above.
        assertEquals(View.GONE, certificates.findViewById(R.id.skip_submit_text).getVisibility());
        pickPicture(row((RecyclerView) certificates.findViewById(R.id.recycleview), 0).findViewById(R.id.certificate_default_image));
        certificates.findViewById(R.id.submit_text).performClick();
        // After the upload, the certificate page closes back onto the add page, which is still
        // open. Its HTML offers nextNative, so the worker can carry on.
        waitFor(() -> activity.findFragment(CertificateFragment.class) == null);
        assertNotNull(activity.findFragment(AddServiceFragment.class));
        assertEquals("2", stored("certs", "cateid", "4").get(0).get("status").getAsString());
        assertTrue(html(pageUrl(page)).contains("AndroidWebView.nextNative("));
    }

    @Test
    public void theServerRefusesAQualifiedCategoryWithoutCertificate() throws Exception {
        startApp("1");
        AddServiceFragment page = startPage("4", "", "0");
        // Category 4 goes straight to nextNative with no certificate uploaded, so only the server
        // can refuse it.
        bridge(page, "nextNative", "1", "seed-uuid-1", "4", 0, "8000", 3, "41", "月嫂");
        idle();
        activity.findFragment(CertificateFragment.class).getView().findViewById(R.id.skip_submit_text).performClick();
        // The refusal shows as a toast, the certificate page stays open and no category-4 service
        // is stored.
        waitFor(() -> "添加月嫂服务需上传月嫂资格证书".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(activity.findFragment(CertificateFragment.class));
        assertTrue(stored("services", "cateid", "4").isEmpty());
    }

    @Test
    public void withoutAnApprovedIdCardThePageSendsTheWorkerToCertification() throws Exception {
        startApp("2");
        // User 2 has no approved ID card, so the page's tipsNative call carries 1 instead of 3.
        AddServiceFragment page = startPage("1", "", "0");
        Matcher tips = TIPS.matcher(html(pageUrl(page)));
        assertTrue(tips.find());
        assertEquals("1", tips.group(1));
        bridge(page, "tipsNative", 1, new Gson().fromJson(tips.group(2), String.class), "保洁");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming this dialog opens the certification page rather than the certificate page.
        assertNotNull(activity.findFragment(CAFragment.class));
    }

    @Test
    public void tipsSentFromTheBridgeThreadShowTheirDialog() throws Exception {
        startApp("2");
        AddServiceFragment page = startPage("1", "", "0");
        Matcher tips = TIPS.matcher(html(pageUrl(page)));
        assertTrue(tips.find());
        String message = new Gson().fromJson(tips.group(2), String.class);
        // The call runs on its own thread, as a WebView delivers bridge calls off the main thread.
        // join waits for it, and idle then runs whatever it posted to the main looper.
        Thread script = new Thread(() -> {
            try {
                bridge(page, "tipsNative", 1, message, "保洁");
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so failures are wrapped. The thread
                // then dies and the dialog check below fails.
                throw new RuntimeException(e);
            }
        });
        script.start();
        script.join();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void backOnALaterStepOfThePageGoesBackInThePage() throws Exception {
        startApp("1");
        AddServiceFragment page = startPage("2", "", "0");
        android.webkit.WebView web = (android.webkit.WebView) page.webviews.getChildAt(0);
        // Two history entries let the WebView go back, so back is handled inside the page.
        shadowOf(web).pushEntryToHistory(pageUrl(page));
        shadowOf(web).pushEntryToHistory(pageUrl(page) + "#step2");
        activity.onBackPressed();
        idle();
        // Back reached the WebView exactly once, and the fragment stays open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNotNull(activity.findFragment(AddServiceFragment.class));
    }

    @Test
    public void thePagesBackButtonReturnsToTheServiceTab() throws Exception {
        startApp("1");
        AddServiceFragment page = startPage("2", "", "0");
        // The page's own back button calls backNative(0). The test confirms that call exists in
        // the HTML before making it.
        assertTrue(html(pageUrl(page)).contains("AndroidWebView.backNative(0)"));
        bridge(page, "backNative", 0);
        // Back must close the add page and leave the service tab showing rather than hidden.
        waitFor(() -> activity.findFragment(AddServiceFragment.class) == null
                && !main().findChildFragment(TempServiceFragment.class).isHidden());
    }

    /**
     * Starts the page on the main fragment with the given category, service id and edit flag.
     * Idling lets the fragment be added and its WebView load a URL before it is returned.
     */
    private AddServiceFragment startPage(String cateid, String sid, String isEdit) {
        main().start(AddServiceFragment.newInstance(cateid, sid, isEdit));
        idle();
        return activity.findFragment(AddServiceFragment.class);
    }

    private static String pageUrl(AddServiceFragment page) {
        return shadowOf((android.webkit.WebView) page.webviews.getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole response
     * body as one token.
     */
    private static String html(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Calls the page's JS bridge object as the page's script would. */
    private static void bridge(AddServiceFragment page, String name, Object... args) throws Exception {
        // Robolectric's shadow keeps the objects given to addJavascriptInterface, so the bridge
        // can be fetched by the name the page's script uses.
        Object bridge = shadowOf((android.webkit.WebView) page.webviews.getChildAt(0)).getJavascriptInterface("AndroidWebView");
        // Every declared method with the given name is invoked with the same arguments, and a name
        // with no match does nothing. setAccessible allows methods that are not public.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }
}
