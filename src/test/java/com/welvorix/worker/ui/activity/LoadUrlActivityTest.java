/*
 * Follows the agreement link from the login screen into LoadUrlActivity and checks the URL its web
 * view loads and the pages the server returns for it. The intent recorded from the login screen is
 * passed unchanged to a newly built LoadUrlActivity. Its X5 web view holds a platform WebView as
 * its first child, and that inner view is the one whose loads Robolectric records.
 */
package com.welvorix.worker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.http.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The agreement link opens LoadUrlActivity on the server's page; the server serves it. */
public class LoadUrlActivityTest extends ServerTest {

    @Test
    public void theAgreementLinkShowsTheServersAgreementPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.agreement_linear).performClick();
        // The click's work is posted to the main looper; idling it lets the activity start be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // getIntExtra returns the default 0 when the extra is absent, so reading 1 shows the login
        // screen set it.
        assertEquals(1, intent.getIntExtra("comefrom", 0));

        LoadUrlActivity activity = Robolectric.buildActivity(LoadUrlActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webviews);
        WebView inner = (WebView) x5.getChildAt(0);
        assertEquals(HttpUtils.AGREEMENT, shadowOf(inner).getLastLoadedUrl());
        // No page is rendered under Robolectric: fetch the pages as the web view would.
        assertEquals(true, fetch(HttpUtils.AGREEMENT).contains("<title>用户服务协议</title>"));
        // The same address with the type=8 query gives a different page.
        assertEquals(true, fetch(HttpUtils.AGREEMENT + "?type=8").contains("<title>提现规则</title>"));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as a single token.
            return s.useDelimiter("\\A").next();
        }
    }
}
