/*
 * Tests the settings page reached from the mine tab. Each test opens it through openSettings, acts
 * on a control, then checks the on-screen text and the user record in the server store, read
 * through user. The WeChat tests hand a profile to UMShareAPI before opening the page, and the
 * After method clears it so later tests start without one. Changing the phone goes through
 * openModifyPhone, which requests an SMS code that the tests read back from the server. Store
 * reads lock server.store, the same monitor one test holds to keep the server from answering.
 */
package com.welvorix.worker.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.welvorix.worker.MineRun;
import com.welvorix.worker.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The settings page: sound switch, WeChat bind and unbind, change of phone. */
public class MineSettingTest extends MineRun {

    /**
     * Runs after every test, so a profile set by the bind test never carries into another test.
     */
    @After
    public void noWeChatAccount() {
        com.umeng.socialize.UMShareAPI.setStandInAccount(null);
    }

    @Test
    public void theSoundSwitchIsStored() throws Exception {
        View page = openSettings("1");
        click(page.findViewById(R.id.voice_switch));
        // A single tap must end with issound stored as "0" for user 1. Polling is needed because
        // the store changes only when the server handles the request.
        waitFor(() -> "0".equals(user("1", "issound")));
    }

    @Test
    public void weChatIsBoundThenUnbound() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", "wx-union-0002");
        profile.put("name", "李阿姨");
        profile.put("gender", "女");
        profile.put("profile_image_url", "");
        com.umeng.socialize.UMShareAPI.setStandInAccount(profile);
        View page = openSettings("2");
        // User 2 starts unbound, so the row shows the bind prompt.
        assertEquals("去绑定", text(page, R.id.weixinbind_text));

        click(page.findViewById(R.id.weixinbind_linear));
        waitFor(() -> "解绑微信".equals(text(page, R.id.weixinbind_text)));
        // The stored wxid is the profile's unionid, not its name or any other field.
        assertEquals("wx-union-0002", user("2", "wxid"));

        click(page.findViewById(R.id.weixinbind_linear));
        waitFor(() -> "去绑定".equals(text(page, R.id.weixinbind_text)));
        // Unbinding leaves wxid as an empty string rather than removing it; user() calls
        // getAsString on the field, so it must still exist.
        assertEquals("", user("2", "wxid"));
    }

    /** The server answers nothing while the run holds its store: the unbind is answered after the user left. */
    @Test
    public void anUnbindAnsweredAfterTheUserLeftIsKept() throws Exception {
        View page = openSettings("1");
        // Holding the store's lock keeps the server from answering. The unbind request is
        // therefore still pending when back removes the settings page.
        synchronized (server.store) {
            click(page.findViewById(R.id.weixinbind_linear));
            activity.onBackPressed();
        }
        // Once the lock is released, the reply arrives with no page to receive it. The unbind must
        // still be stored, and the settings page must stay gone.
        waitForAnswers();
        assertEquals("", user("1", "wxid"));
        assertNull(activity.findFragment(SettingFragment.class));
    }

    @Test
    public void thePhoneChangesWithTheCodeSentToTheNewNumber() throws Exception {
        View settings = openSettings("1");
        View page = openModifyPhone(settings, "13912345678");
        ((EditText) page.findViewById(R.id.phonecode_edit)).setText(server.smsCode("13912345678"));
        click(page.findViewById(R.id.makesure_text));
        // The settings row shows the new number masked. For 13912345678 the first three and last
        // four digits remain, giving 139****5678.
        waitFor(() -> "139****5678".equals(text(settings, R.id.phone_text)));
        assertEquals("13912345678", user("1", "mobile"));
    }

    @Test
    public void aWrongCodeLeavesThePhone() throws Exception {
        View page = openModifyPhone(openSettings("1"), "13912345678");
        // The entered code must differ from the one sent: if the sent code is 000000 the test
        // types 111111, otherwise it types 000000.
        String code = server.smsCode("13912345678");
        ((EditText) page.findViewById(R.id.phonecode_edit)).setText(code.equals("000000") ? "111111" : "000000");
        click(page.findViewById(R.id.makesure_text));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // User 1 keeps the number it started with, and the change page stays open for another try.
        assertEquals("13800000001", user("1", "mobile"));
        assertTrue(activity.findFragment(ModifyPhoneFragment.class).isAdded());
    }

    private View openSettings(String id) throws Exception {
        click(openMine(id).getView().findViewById(R.id.setting_linear));
        return waitForPage(SettingFragment.class).getView();
    }

    /** Opens the change of phone and has a code sent to the new number. */
    private View openModifyPhone(View settings, String phone) throws Exception {
        // After the number is typed, get-code requests an SMS. The button's countdown text is the
        // sign that the server answered, so smsCode has a code to return once this helper
        // finishes.
        click(settings.findViewById(R.id.phone_linear));
        View page = waitForPage(ModifyPhoneFragment.class).getView();
        ((EditText) page.findViewById(R.id.phone_edit)).setText(phone);
        click(page.findViewById(R.id.code_get_text));
        waitFor(() -> text(page, R.id.code_get_text).endsWith("秒后重新获取"));
        return page;
    }

    private static String user(String id, String field) {
        // Locking the store keeps this read from interleaving with the server's writes to the same
        // JSON objects.
        synchronized (server.store) {
            return server.store.find("users", "id", id).get(field).getAsString();
        }
    }
}
