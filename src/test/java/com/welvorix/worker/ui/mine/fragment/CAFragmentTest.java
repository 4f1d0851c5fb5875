/*
 * Robolectric tests for the certification centre as a fragment inside MainActivity. openCA signs a
 * seeded user in, builds the activity, starts the centre from MainFragment and waits for its
 * status text. The no-argument openCA starts the centre again on the same activity after a test
 * has changed the server's auth record. Several tests hold the server store's lock while pressing
 * back, so the server's answer arrives only after the page is gone, and then check what the server
 * kept and which fragment remains.
 */
package com.welvorix.worker.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvorix.server.Auth;
import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.ReceiptStatusBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.mine.CertificationTest;
import com.welvorix.worker.utils.SignUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The certification centre, its avatar photo, ID card, health certificate and qualification pages. */
public class CAFragmentTest extends CertificationTest {

    /**
     * Set by openCA(String) and reused by openCA() and by each test to find fragments.
     */
    private MainActivity activity;

    @Test
    public void avatarPhotoIsUploadedForReview() throws Exception {
        CAFragment ca = openCA("2");
        click(ca.photoLinear);
        pickFromAlbum(activity, "avatar");

        // The upload finishes asynchronously, so the test waits until the record has an imphoto
        // entry.
        waitFor(() -> auth("2").has("imphoto"));
        JsonObject imphoto = auth("2").getAsJsonObject("imphoto");
        assertEquals("0", imphoto.get("status").getAsString());
        assertEquals("avatar", stored(imphoto.get("url").getAsString()));
        assertEquals(View.VISIBLE, ca.photoImage.getVisibility());
    }

    @Test
    public void idCardFrontAndBackGoUnderReview() throws Exception {
        CAFragment ca = openCA("2");
        click(ca.identityLinear);
        IDCardFragment id = activity.findFragment(IDCardFragment.class);
        click(id.idcardOneImage);
        pickFromAlbum(activity, "front");
        click(id.idcardTwoImage);
        pickFromAlbum(activity, "back");
        submit(id.makesureText);

        // The centre's text changes only after the server accepts the submit.
        waitFor(() -> "审核中".contentEquals(ca.identityText.getText()));
        JsonObject idcard = auth("2").getAsJsonObject("idcard");
        assertEquals("2", idcard.get("status").getAsString());
        JsonObject sides = idcard.getAsJsonObject("data");
        assertEquals("front", stored(sides.getAsJsonObject("idcard_pic").get("url").getAsString()));
        assertEquals("back", stored(sides.getAsJsonObject("idcard_rpic").get("url").getAsString()));
        assertEquals("0", sides.getAsJsonObject("idcard_rpic").get("status").getAsString());
        // The handheld side was never uploaded, so its url stays empty.
        assertEquals("", sides.getAsJsonObject("idcard_hpic").get("url").getAsString());
    }

    @Test
    public void healthCertificateGoesUnderReview() throws Exception {
        CAFragment ca = openCA("2");
        click(ca.healthLinear);
        HealthFragment health = activity.findFragment(HealthFragment.class);
        click(health.certificateImage);
        // Tapping the slot first shows a popup with a sample certificate picture.
        ImageView sample = latestPopup().getContentView().findViewById(R.id.health_image);
        assertEquals(R.mipmap.health_certificate_icon, shadowOf(sample.getDrawable()).getCreatedFromResId());
        pickFromAlbum(activity, "health");
        submit(health.submitText);

        waitFor(() -> "审核中".contentEquals(ca.healthText.getText()));
        JsonObject healthpic = auth("2").getAsJsonObject("healthpic");
        assertEquals("2", healthpic.get("status").getAsString());
        assertEquals("0", healthpic.getAsJsonObject("data").get("status").getAsString());
        assertEquals("health", stored(healthpic.getAsJsonObject("data").get("url").getAsString()));
    }

    @Test
    public void eachStatusShowsItsText() throws Exception {
        // texts[status - 1] is checked for statuses 1 to 5; the photo state uses status % 3, so
        // for example status 4 maps to index 1.
        String[] texts = {"去设置", "审核中", "已过期", "审核失败", "审核通过"};
        String[] photoTexts = {"待审核", "已通过", "已驳回"};
        openCA("1");
        for (int status = 1; status <= 5; status++) {
            // Changes the server record under its lock, so no answer in progress sees a
            // half-written record.
            synchronized (server.store) {
                JsonObject auth = server.store.obj("auth").getAsJsonObject("1");
                auth.getAsJsonObject("idcard").addProperty("status", String.valueOf(status));
                auth.getAsJsonObject("healthpic").addProperty("status", String.valueOf(status));
                auth.getAsJsonObject("imphoto").addProperty("status", String.valueOf(status % 3));
            }
            // Back closes the centre, and openCA() starts it again so it loads the new statuses.
            activity.onBackPressed();
            CAFragment ca = openCA();
            assertEquals(texts[status - 1], ca.identityText.getText().toString());
            assertEquals(texts[status - 1], ca.healthText.getText().toString());
            assertEquals(photoTexts[status % 3], ca.tvPhotoState.getText().toString());
            if (status == 2) {
                assertEquals(Color.parseColor("#999999"), ca.identityText.getCurrentTextColor());
            } else if (status == 5) {
                assertEquals(activity.getResources().getColor(R.color.green_text), ca.healthText.getCurrentTextColor());
            }
        }
    }

    @Test
    public void rejectedImagesListTheirReasons() throws Exception {
        // Rejects only the back side of user 3's card, with two reasons.
        Auth.reject(server, "3", "idcard_rpic", "国徽面反光", "有效期不清晰");
        CAFragment ca = openCA("3");
        assertEquals("审核失败", ca.identityText.getText().toString());
        // Only the ID card is rejected, so the photo's reason header stays hidden.
        assertEquals(View.GONE, ca.reasonRejectText.getVisibility());

        click(ca.identityLinear);
        IDCardFragment id = activity.findFragment(IDCardFragment.class);
        assertEquals(View.VISIBLE, id.reasonTwoText.getVisibility());
        assertEquals("国徽面反光", reason(id.recycleviewReasonTwo, 0));
        assertEquals("有效期不清晰", reason(id.recycleviewReasonTwo, 1));
        // The front has no reasons, so its header is hidden while its side text shows.
        assertEquals(View.GONE, id.reasonOneText.getVisibility());
        assertEquals(View.VISIBLE, id.idcardOneText.getVisibility());

        activity.onBackPressed();
        // Rejects the photo between the two back presses, so the centre that opens next loads the
        // rejection.
        Auth.reject(server, "3", "imphoto", "照片不清晰");
        activity.onBackPressed();
        ca = openCA();
        assertEquals("已驳回", ca.tvPhotoState.getText().toString());
        assertEquals(View.VISIBLE, ca.reasonRejectText.getVisibility());
        assertEquals("照片不清晰", reason(ca.recycleview, 0));
    }

    @Test
    public void aFirstIdCardNeedsFrontAndBack() throws Exception {
        click(openCA("2").identityLinear);
        IDCardFragment id = activity.findFragment(IDCardFragment.class);
        submit(id.makesureText);
        // A first card needs both sides, and the front is asked for first.
        assertEquals("请上传身份证信息页", ShadowToast.getTextOfLatestToast());
        click(id.idcardOneImage);
        pickFromAlbum(activity, "front");
        submit(id.makesureText);
        assertEquals("请上传身份证国徽页", ShadowToast.getTextOfLatestToast());
        // The refused submits leave the server status at 1.
        assertEquals("1", auth("2").getAsJsonObject("idcard").get("status").getAsString());
    }

    @Test
    public void anExistingIdCardSendsOnlyTheChangedSides() throws Exception {
        click(openCA("3").identityLinear);
        IDCardFragment id = activity.findFragment(IDCardFragment.class);
        submit(id.makesureText);
        // Submitting an existing card without a change is refused.
        assertEquals("内容没有修改，不可提交", ShadowToast.getTextOfLatestToast());

        JsonObject before = auth("3").getAsJsonObject("idcard").getAsJsonObject("data");
        click(id.idcardTwoImage);
        // Replacing a side of an existing card first asks for confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        pickFromAlbum(activity, "new back");
        submit(id.makesureText);

        waitFor(() -> activity.findFragment(IDCardFragment.class) == null);
        JsonObject after = auth("3").getAsJsonObject("idcard").getAsJsonObject("data");
        // Only the changed back side is replaced; the front entry on the server is untouched.
        assertEquals(before.get("idcard_pic"), after.get("idcard_pic"));
        assertEquals("new back", stored(after.getAsJsonObject("idcard_rpic").get("url").getAsString()));
    }

    @Test
    public void anIdCardWithoutAHandHeldPhotoShowsItsSides() throws Exception {
        synchronized (server.store) {
            // Removes the handheld side from user 1's saved card before the page opens.
            server.store.obj("auth").getAsJsonObject("1").getAsJsonObject("idcard").getAsJsonObject("data").remove("idcard_hpic");
        }
        click(openCA("1").identityLinear);
        IDCardFragment id = activity.findFragment(IDCardFragment.class);
        assertFalse(id.idcardOneImage.isEnabled());
        assertFalse(id.idcardTwoImage.isEnabled());
        assertEquals(View.VISIBLE, id.makesureText.getVisibility());
    }

    @Test
    public void aFailedAvatarUploadSaysSoAndShowsWhatTheServerHolds() throws Exception {
        // The endpoint is made to fail before the upload starts.
        server.failing.add("set_auntauth");
        CAFragment ca = openCA("2");
        click(ca.photoLinear);
        pickFromAlbum(activity, "avatar");

        waitFor(() -> "照片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the upload button shows again and the photo stays hidden.
        waitFor(() -> ca.photoLinear.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ca.photoImage.getVisibility());
    }

    /**
     * The user leaves a page while its request is out and the answer comes after: the server answers nothing while
     * the run holds its store.
     */
    @Test
    public void theCentreLeftBeforeItsDataComesStaysClosed() throws Exception {
        signIn("2");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findFragment(MainFragment.class) != null);
        // The centre is started and left while the server cannot answer, so its data arrives after
        // it is gone.
        synchronized (server.store) {
            activity.findFragment(MainFragment.class).start(CAFragment.newInstance("王阿姨"));
            activity.onBackPressed();
        }
        waitForAnswers();
        assertNull(activity.findFragment(CAFragment.class));
    }

    @Test
    public void aHealthCertificateSentJustBeforeBackIsKept() throws Exception {
        CAFragment ca = openCA("2");
        click(ca.healthLinear);
        HealthFragment health = activity.findFragment(HealthFragment.class);
        click(health.certificateImage);
        pickFromAlbum(activity, "health, then back");
        // Under the lock, waitForUpload shows that the file has reached the server before back is
        // pressed and before the server answers.
        synchronized (server.store) {
            submit(health.submitText);
            waitForUpload("health, then back");
            activity.onBackPressed();
        }
        waitForAnswers();
        // The certificate sent just before back is still kept, and the same centre is the one
        // left.
        assertEquals("2", auth("2").getAsJsonObject("healthpic").get("status").getAsString());
        assertSame(ca, activity.findFragment(CAFragment.class));
    }

    @Test
    public void anIdCardUploadFailingAfterBackLeavesTheCentre() throws Exception {
        CAFragment ca = openCA("2");
        click(ca.identityLinear);
        IDCardFragment id = activity.findFragment(IDCardFragment.class);
        click(id.idcardOneImage);
        pickFromAlbum(activity, "front");
        click(id.idcardTwoImage);
        pickFromAlbum(activity, "back, then back pressed");
        synchronized (server.store) {
            submit(id.makesureText);
            waitForUpload("back, then back pressed");
            activity.onBackPressed();
            // Making the endpoint fail while the lock is held turns the answer to this upload into
            // a failure, even though the file has been received.
            server.failing.add("set_auntauth");
        }
        waitForAnswers();
        // The failed upload leaves the server status at 1, and the centre stays open.
        assertEquals("1", auth("2").getAsJsonObject("idcard").get("status").getAsString());
        assertSame(ca, activity.findFragment(CAFragment.class));
    }

    @Test
    public void receiptStatusTurnsFrom1To3WhenTheRejectedSideIsApproved() throws Exception {
        assertEquals(1, receiptStatus("4"));
        // Approving the rejected front side changes the receipt status from 1 to 3.
        Auth.approve(server, "4", "idcard_pic");
        assertEquals(3, receiptStatus("4"));
    }

    /** The qualification page, shared with the service tab's add-service step: its bundle-"data" mode. */
    @Test
    public void aQualificationCertificateIsUploaded() throws Exception {
        CAFragment ca = openCA("1");
        RecyclerView list = ca.recycleviewQua;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        click(row(list, 0).findViewById(R.id.qua_linear));
        CertificateFragment certificate = activity.findFragment(CertificateFragment.class);
        click(row(certificate.recycleview, 0).findViewById(R.id.certificate_default_image));
        pickFromAlbum(activity, "certificate");
        submit(certificate.submitText);

        // The certificate page closes, and the centre's list then shows the uploaded file.
        waitFor(() -> activity.findFragment(CertificateFragment.class) == null && firstQualificationHas(list, "certificate"));
    }

    /** Opens the certification centre for a seeded user, as the mine tab does. */
    private CAFragment openCA(String userId) throws Exception {
        signIn(userId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findFragment(MainFragment.class) != null);
        return openCA();
    }

    /** Starts the certification centre again and waits for its auth data. */
    private CAFragment openCA() throws Exception {
        // Starts a new centre instance each time, so it loads the server's current auth data.
        activity.findFragment(MainFragment.class).start(CAFragment.newInstance("王阿姨"));
        CAFragment ca = activity.findFragment(CAFragment.class);
        // A non-empty status text shows that the auth data has been applied.
        waitFor(() -> ca.identityText.getText().length() > 0);
        return ca;
    }

    /** GET_RECEIPT_STATUS for a seeded user, through the app's HTTP client. */
    private static int receiptStatus(String userId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        params.put("uuid", "seed-uuid-" + userId);
        // The sign is computed over id and uuid before it is added, so it does not cover itself.
        params.put("sign", SignUtil.getInstance().getSign(params));
        // A one-element array lets the anonymous handler pass the answer back out.
        final String[] answer = new String[1];
        MyOKHttpclient.post(HttpUtils.GET_RECEIPT_STATUS, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                answer[0] = content;
            }
        });
        waitFor(() -> answer[0] != null);
        // Polls until the answer arrives, then parses it with the app's own response type.
        return new Gson().fromJson(answer[0], ReceiptStatusBean.class).getData().getStatus();
    }
}
