/*
 * Robolectric tests for the certification screens that are activities. Each screen is built with
 * Robolectric.buildActivity, either from the intent the previous screen started or from extras
 * made by hand. The tests use the base class helpers: a photo is chosen through the album picker,
 * submit is tapped after the FastClick gap, and the test waits for the activity to finish. It then
 * reads the server's auth record, stored files or service list to check what was saved.
 */
package com.welvorix.worker.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.AuthdataBean;
import com.welvorix.worker.ui.mine.CertificationTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The older certification activities open by intent and do their uploads. */
public class OlderCertificationActivitiesTest extends CertificationTest {

    @Test
    public void theCertificationCentreOpensTheIdCardAndHealthPages() throws Exception {
        // User 4's saved ID card has a rejected front side.
        signIn("4");
        CAActivity ca = Robolectric.buildActivity(CAActivity.class).setup().get();
        waitFor(() -> "未通过".contentEquals(ca.identityText.getText()));

        click(ca.identityLinear);
        // The centre passes the ID card data in the intent it starts, so the page is built from
        // that intent.
        IDCardActivity id = Robolectric.buildActivity(IDCardActivity.class, shadowOf(ca).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, id.reasonOneText.getVisibility());
        assertEquals("身份证正面模糊", reason(id.recycleviewReasonOne, 0));
        String[] sides = {"front", "back", "hand"};
        View[] images = {id.idcardOneImage, id.idcardTwoImage, id.idcardThreeImage};
        // Fills the front, back and handheld slots in turn, each with its own content, so the
        // stored files can be matched to their sides.
        for (int i = 0; i < 3; i++) {
            click(images[i]);
            pickFromAlbum(id, sides[i]);
        }
        submit(id.makesureText);
        waitFor(id::isFinishing);
        JsonObject idcard = auth("4").getAsJsonObject("idcard");
        // A submitted card goes to status 2 on the server.
        assertEquals("2", idcard.get("status").getAsString());
        assertEquals("hand", stored(idcard.getAsJsonObject("data").getAsJsonObject("idcard_hpic").get("url").getAsString()));

        click(ca.healthLinear);
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class, shadowOf(ca).getNextStartedActivity()).setup().get();
        click(health.certificateImage);
        pickFromAlbum(health, "health");
        submit(health.submitText);
        waitFor(health::isFinishing);
        JsonObject healthpic = auth("4").getAsJsonObject("healthpic");
        assertEquals("2", healthpic.get("status").getAsString());
        assertEquals("health", stored(healthpic.getAsJsonObject("data").get("url").getAsString()));
    }

    @Test
    public void aPhotoUploadCutOffOnTheNetworkIsReported() throws Exception {
        signIn("1");
        CAActivity ca = Robolectric.buildActivity(CAActivity.class).setup().get();
        waitFor(() -> ca.editText.getVisibility() == View.VISIBLE);
        // Makes the server's set_auntauth endpoint fail, so the avatar upload fails.
        server.failing.add("set_auntauth");
        click(ca.editText);
        pickFromAlbum(ca, "avatar");
        waitFor(() -> "上传失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedIdCardDataWithoutTheHandheldSideOpensEmptySlots() throws Exception {
        signIn("4");
        // Saved card data that has only the front side, whose errcon list is empty.
        AuthdataBean.DataBeanXX.IdcardBean saved = new Gson().fromJson(
                "{\"status\":\"2\",\"data\":{\"idcard_pic\":{\"url\":\"" + server.host() + "/files/seed_id4f.png\",\"status\":\"0\",\"errcon\":[]}}}",
                AuthdataBean.DataBeanXX.IdcardBean.class);
        IDCardActivity id = Robolectric.buildActivity(IDCardActivity.class, new Intent().putExtra("data", saved)).setup().get();
        // With no reasons on the front, its reason header stays hidden.
        assertEquals(View.GONE, id.reasonOneText.getVisibility());
    }

    /** Needs GET_QUADATA and SET_QUAAUTH, which the server serves with the service tab's endpoints. */
    @Test
    public void theCertificatePageUploadsToItsQualification() throws Exception {
        signIn("1");
        CAActivity ca = Robolectric.buildActivity(CAActivity.class).setup().get();
        waitFor(() -> ca.recycleviewQua.getAdapter().getItemCount() > 0);
        click(row(ca.recycleviewQua, 0).findViewById(R.id.qua_linear));
        // The certificate page is built from the intent the qualification row started.
        Intent intent = shadowOf(ca).getNextStartedActivity();

        CertificateActivity certificate = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
        click(row(certificate.recycleview, 0).findViewById(R.id.certificate_default_image));
        pickFromAlbum(certificate, "certificate");
        submit(certificate.submitText);
        waitFor(certificate::isFinishing);

        // A fresh centre reloads the qualifications from the server, so the check shows that the
        // server kept the upload.
        CAActivity again = Robolectric.buildActivity(CAActivity.class).setup().get();
        waitFor(() -> again.recycleviewQua.getAdapter().getItemCount() > 0 && firstQualificationHas(again.recycleviewQua, "certificate"));
    }

    @Test
    public void inAddServiceModeTheServiceIsAddedAfterItsCertificate() throws Exception {
        CertificateActivity page = addServicePage();
        click(row(page.recycleview, 0).findViewById(R.id.certificate_default_image));
        pickFromAlbum(page, "certificate");
        submit(page.submitText);
        waitFor(page::isFinishing);
        JsonArray services = server.store.list("services");
        // The added service is the fourth entry in the server's service list.
        assertEquals(4, services.size());
        JsonObject added = services.get(3).getAsJsonObject();
        assertEquals("1", added.get("uid").getAsString());
        assertEquals("2", added.get("cateid").getAsString());
        assertEquals("80", added.get("price").getAsString());
    }

    @Test
    public void aSubmitBeforeThePictureDoesNotKeepTheLaterSubmitOpen() throws Exception {
        CertificateActivity page = addServicePage();
        // A submit before any picture is refused with a toast; the later submit must still go
        // through and finish the page.
        submit(page.submitText);
        assertEquals("请先添加证书", ShadowToast.getTextOfLatestToast());
        click(row(page.recycleview, 0).findViewById(R.id.certificate_default_image));
        pickFromAlbum(page, "certificate");
        submit(page.submitText);
        waitFor(page::isFinishing);
    }

    /** The certificate page as the add-service step opens it (isfrom 1): user 1 adds 做饭 at 80 a visit. */
    private CertificateActivity addServicePage() {
        signIn("1");
        Bundle extras = new Bundle();
        extras.putInt("isfrom", 1);
        // keys and values pair up by index, so the two arrays must keep the same length and order.
        String[] keys = {"id", "uuid", "cateid", "isrecom", "price", "units", "attrdata", "catename"};
        String[] values = {"1", "seed-uuid-1", "2", "1", "80", "0", "21,22", "做饭"};
        for (int i = 0; i < keys.length; i++) {
            extras.putString(keys[i], values[i]);
        }
        return Robolectric.buildActivity(CertificateActivity.class, new Intent().putExtras(extras)).setup().get();
    }
}
