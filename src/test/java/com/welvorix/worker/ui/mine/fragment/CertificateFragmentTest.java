/*
 * Drives the certification centre for user 1 through its single qualification row into the
 * certificate page. The main test replaces the first certificate's picture and adds a second one,
 * then submits, and checks the stored "certs" rows for cateid 3. It also checks that the centre's
 * row reloads to hold both certificates. The other test submits with nothing picked and expects a
 * toast and an untouched seed row. Both tests start with openCentre, which waits for the centre's
 * one row before anything clicks it.
 */
package com.welvorix.worker.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.QuadataBean;
import com.welvorix.worker.ui.fragment.ServiceTabCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The certification centre's qualification rows: the certificate page changes and adds that qualification's certificates. */
public class CertificateFragmentTest extends ServiceTabCase {

    @Test
    public void aQualificationsCertificatesAreChangedAndAddedThenTheCentreReloads() throws Exception {
        CAFragment centre = openCentre();
        row(centre.recycleviewQua, 0).findViewById(R.id.qua_linear).performClick();
        idle();
        CertificateFragment page = activity.findFragment(CertificateFragment.class);
        assertEquals("上传育儿嫂资格证（选填）", page.catenameText.getText().toString());
        assertEquals(View.VISIBLE, page.addText.getVisibility());

        // Picking on the first row's default image swaps the picture of the existing certificate,
        // and picking through addText appends one, so the list goes from one entry to two.
        pickPicture(row(page.recycleview, 0).findViewById(R.id.certificate_default_image));
        pickPicture(page.addText);
        assertEquals(2, page.recycleview.getAdapter().getItemCount());
        page.submitText.performClick();

        // The certificate page closing is the sign that the submit finished, so the store is only
        // read after this wait.
        waitFor(() -> activity.findFragment(CertificateFragment.class) == null);
        List<JsonObject> certs = stored("certs", "cateid", "3");
        assertEquals(2, certs.size());
        assertEquals("1", certs.get(0).get("id").getAsString());
        // The first row keeps id 1 but its url no longer equals the seed file's path, which shows
        // the existing certificate was updated in place rather than duplicated.
        assertNotEquals("/files/seed_cert1.png", certs.get(0).get("url").getAsString());
        assertEquals("2", certs.get(0).get("status").getAsString());
        assertEquals("2", certs.get(1).get("status").getAsString());

        // The centre got the result and reloaded: the row now carries both certificates.
        waitFor(() -> ((QuadataBean.DataBeanX) ((BaseQuickAdapter) centre.recycleviewQua.getAdapter()).getData().get(0)).getData().size() == 2);
    }

    @Test
    public void nothingPickedIsNotSubmitted() throws Exception {
        row(openCentre().recycleviewQua, 0).findViewById(R.id.qua_linear).performClick();
        idle();
        activity.findFragment(CertificateFragment.class).submitText.performClick();
        idle();
        assertEquals("请先添加证书", ShadowToast.getTextOfLatestToast());
        // The seed certificate's url is still the original path, so the refused submit changed
        // nothing on the server.
        assertEquals("/files/seed_cert1.png", stored("certs", "id", "1").get(0).get("url").getAsString());
    }

    /** The certification centre of user 1 once its qualification row (育儿嫂) has loaded. */
    private CAFragment openCentre() throws Exception {
        startApp("1");
        main().start(CAFragment.newInstance("王阿姨"));
        // Both conditions are checked in one wait because the fragment exists before its adapter
        // holds the row; row(…, 0) in the tests needs that single row.
        waitFor(() -> activity.findFragment(CAFragment.class) != null
                && activity.findFragment(CAFragment.class).recycleviewQua.getAdapter().getItemCount() == 1);
        return activity.findFragment(CAFragment.class);
    }
}
