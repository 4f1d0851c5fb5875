/*
 * Drives LoginActivity and BindPhoneActivity against the server. A code is requested, read back
 * from the server's record of sent SMS codes, typed in and submitted, and the test then waits for
 * the next activity start. Weixin login takes its profile from the account set through
 * UMShareAPI.setStandInAccount, which the @After method clears. Each success is checked on both
 * sides: the user record in the server's store, and the user and isLogin flag the app saves. The
 * last test posts straight through MyOKHttpclient to show the server checks the sign of each call.
 */
package com.welvorix.worker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvorix.worker.BindPhoneActivity;
import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.HelpUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** SMS code, login by code, WeChat login, binding a phone after WeChat login. */
public class SignInTest extends ServerTest {

    @After
    public void forgetWeixinAccount() {
        // Clearing the account after every test keeps a later test that sets none from logging in
        // with this one.
        UMShareAPI.setStandInAccount(null);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the code the server holds for the mobile; the wait ends only once the request has
     * reached the server and a code is stored.
     */
    private String requestCode(Activity activity, String mobile) throws Exception {
        type(activity, R.id.phone_edit, mobile);
        click(activity, R.id.code_get_text);
        waitFor(() -> server.smsCode(mobile) != null);
        return server.smsCode(mobile);
    }

    /** The next screen of the app the activity started (the permission request is the system's). */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        // Skips started intents without a component, such as the system's permission request, and
        // stops at the first one naming a class, or at null when none remain; the condition does
        // all the work, so the body is empty.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next;
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll takes started intents off the queue, so the intent found has to be kept here
        // rather than looked up a second time.
        waitFor(() -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    @Test
    public void smsCodeIsSentForTheEncryptedMobileAndTheButtonCountsDown() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(6, requestCode(activity, "13912345678").length());
        TextView codeButton = activity.findViewById(R.id.code_get_text);
        waitFor(() -> codeButton.getText().toString().endsWith("秒后重新获取"));
        // While the button counts down it is also not clickable, so no second code can be
        // requested during the count.
        assertTrue(!codeButton.isClickable());
    }

    @Test
    public void aNumberThatIsNotAMobileGetsNoCode() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 12912345678 has eleven digits but fails the app's mobile check, so only a toast appears
        // and no code reaches the server.
        type(activity, R.id.phone_edit, "12912345678");
        click(activity, R.id.code_get_text);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("12912345678"));
    }

    @Test
    public void loginWithTheCodeOpensTheMainScreenAndKeepsTheUser() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(activity, "13912345678");
        type(activity, R.id.phonecode_edit, code);
        // The invite code is another user's mobile; the server saves it as the new user's partner.
        type(activity, R.id.invite_code_edit, "13800000001");
        click(activity, R.id.login_text);
        assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        JsonObject user = server.store.find("users", "mobile", "13912345678");
        assertEquals("13800000001", user.get("partner").getAsString());
        assertEquals(user.get("id").getAsString(), AppConfig.getAppConfig(activity).getUser().getData().getId());
        assertTrue(HelpUtils.getConfigBooleanPreference(activity, "isLogin", false));
    }

    @Test
    public void aWrongCodeOrAWrongInviteCodeDoesNotLogIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(activity, "13912345678");
        type(activity, R.id.phonecode_edit, code);
        // The invite code 123 is refused before any request, so the toast is already there and no
        // wait is needed.
        type(activity, R.id.invite_code_edit, "123");
        click(activity, R.id.login_text);
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.invite_code_edit, "");
        // Chooses a six-digit code that differs from the real one, whichever value the server
        // sent.
        type(activity, R.id.phonecode_edit, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.login_text);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started intent with a component means the login did not move to another screen.
        assertNull(nextScreen(activity));
        assertTrue(!HelpUtils.getConfigBooleanPreference(activity, "isLogin", false));
    }

    @Test
    public void weixinLoginOfAKnownAccountOpensTheMainScreen() throws Exception {
        // This union id belongs to an account the server already has, user 1.
        UMShareAPI.setStandInAccount(account("wx-union-0001"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.login_weixin_image);
        assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        assertEquals("1", AppConfig.getAppConfig(activity).getUser().getData().getId());
    }

    @Test
    public void weixinLoginOfAnUnknownAccountBindsAPhoneThenSignsIn() throws Exception {
        // An unknown union id leads the app to BindPhoneActivity before any sign-in.
        UMShareAPI.setStandInAccount(account("wx-union-new"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_weixin_image);
        Intent bind = waitForStart(login);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        type(activity, R.id.phonecode_edit, requestCode(activity, "13800000002"));
        click(activity, R.id.login_text);
        assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        JsonObject user = server.store.find("users", "wxid", "wx-union-new");
        // Binding creates user 2 and stores the weixin name as its nickname.
        assertEquals("2", user.get("id").getAsString());
        assertEquals("小王", user.get("nickname").getAsString());
        assertEquals("2", AppConfig.getAppConfig(activity).getUser().getData().getId());
    }

    @Test
    public void theServerRefusesACallWhoseSignDoesNotMatch() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13912345678");
        params.put("mod", "2");
        params.put("msgcode", "123456");
        // This sign does not match these parameters, so the server has to answer with a sign error
        // instead of logging in.
        params.put("sign", "0123456789ABCDEF0123456789ABCDEF");
        String[] answer = new String[1];
        MyOKHttpclient.post(RuntimeEnvironment.getApplication(), com.welvorix.worker.http.HttpUtils.LOGIN, params,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        answer[0] = content;
                    }
                });
        waitFor(() -> answer[0] != null);
        // The answer doubles as the assertion message, so a failure shows what the server actually
        // sent.
        assertTrue(answer[0], answer[0].contains("签名错误"));
    }

    /**
     * Builds the profile the weixin login returns; only the union id differs between tests, and it
     * decides which server user is matched.
     */
    private static Map<String, String> account(String unionid) {
        Map<String, String> map = new HashMap<>();
        map.put("unionid", unionid);
        map.put("name", "小王");
        map.put("gender", "女");
        map.put("profile_image_url", "");
        return map;
    }
}
