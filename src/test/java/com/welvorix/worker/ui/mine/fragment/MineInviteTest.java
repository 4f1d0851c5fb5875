/*
 * Marks WeChat as installed and opens the invite page from the Mine tab. It reads the served
 * invite HTML to pull out the four arguments of the page's AndroidWebView.shareNative call.
 * shareNative then invokes the registered JavaScript interface with those arguments, as the page's
 * button would, and returns the sheet that opens. The WeChat-friends share is checked through
 * ShareAction's recorded platform, link and title. The face-to-face code is decoded from the
 * popup's bitmap with ZXing. noShares clears the share records after each test, so one test never
 * reads another's records.
 */
package com.welvorix.worker.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvorix.worker.MineRun;
import com.welvorix.worker.R;
import com.welvorix.worker.http.HttpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The invite page, its share sheet through the bridge, WeChat shares and the face-to-face code. */
public class MineInviteTest extends MineRun {

    @After
    public void noShares() {
        ShareAction.clearSharedRecords();
    }

    @Test
    public void theInvitePageSharesToWeChatAndFaceToFace() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's package name with the shadow package manager, so a
        // lookup for an installed WeChat finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(openMine("1").getView().findViewById(R.id.invite_ayi_linear));
        View page = waitForPage(InviteFriendsFragment.class).getView();
        // The WebView is the first child of the webviews container, and its last loaded url must
        // be the invite address.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webviews)).getChildAt(0);
        assertEquals(HttpUtils.INVITE_FRIENDS, shadowOf(web).getLastLoadedUrl());

        // the page's button calls the bridge: the run reads the call from the served page and makes it
        String html;
        try (InputStream in = new URL(HttpUtils.INVITE_FRIENDS).openStream()) {
            // The "\\A" delimiter only matches at the start of input, so next() returns the whole
            // page as one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Captures the four single-quoted arguments; [^']* stops at a quote, so an argument that
        // contains one would not match and find() would fail.
        Matcher call = Pattern.compile("AndroidWebView\\.shareNative\\('([^']*)','([^']*)','([^']*)','([^']*)'\\)").matcher(html);
        assertTrue(call.find());
        // The expected link is the third argument with idcode, platform and fplatform appended;
        // the same link must appear in the WeChat share and in the QR code.
        String link = call.group(3) + "?idcode=A1001&platform=2&fplatform=2";

        View sheet = shareNative(web, call);
        click(sheet.findViewById(R.id.ll_weixinfriends));
        // get(0) is the first share recorded, and it can only come from this test because records
        // are cleared after each test.
        ShareAction.Record shared = ShareAction.sharedRecords().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals(link, shared.web.toUrl());
        assertEquals(call.group(1), shared.web.getTitle());

        // shareNative is called again so a new sheet opens for the face-to-face option.
        click(shareNative(web, call).findViewById(R.id.ll_facetoface));
        ImageView code = latestPopup().getContentView().findViewById(R.id.code_image);
        // The image's drawable is a RoundedBitmapDrawable around the QR bitmap; getPixels copies
        // it row by row, with a stride equal to the width, into the ARGB array that
        // RGBLuminanceSource reads.
        Bitmap qr = ((RoundedBitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // decode throws when no QR code is found, which fails the test, and otherwise its text
        // must equal the link.
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }

    /** Calls the page's bridge as its button does and gives the share sheet that opens. */
    private View shareNative(android.webkit.WebView web, Matcher call) throws Exception {
        // The interface object is the one registered under the name the page calls; the method is
        // found by name and four String parameters, and setAccessible lets the call through even
        // if the class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        Method share = bridge.getClass().getMethod("shareNative", String.class, String.class, String.class, String.class);
        share.setAccessible(true);
        // The popup shown before the call is kept so the wait can tell the newly opened sheet from
        // the old one.
        PopupWindow before = latestPopup();
        share.invoke(bridge, call.group(1), call.group(2), call.group(3), call.group(4));
        waitFor(() -> latestPopup() != before && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
