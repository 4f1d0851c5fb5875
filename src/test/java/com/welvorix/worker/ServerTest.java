package com.welvorix.worker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.welvorix.server.ApiServer;
import com.welvorix.worker.bean.LoginBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.FastClick;
import com.welvorix.worker.utils.HelpUtils;
import com.welvorix.worker.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: the replacement server runs in-process on a free port of this machine
 * (the app reads it from the "welvorix.host" setting), seeded afresh before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer().start(0);
            System.setProperty("welvorix.host", server.host());
        }
    }

    @Before
    public void freshState() throws Exception {
        server.reset();
        // AppConfig keeps the first Context it was given: drop the one of an earlier test's app.
        Field f = AppConfig.class.getDeclaredField("appConfig");
        f.setAccessible(true);
        f.set(null, null);
        // Screens of an earlier test are never destroyed: give this test an EventBus of its own.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The guards against quick repeated taps keep the last tap's time; each test's clock starts anew.
        for (Class<?> c : new Class<?>[]{FastClick.class, StringUtils.class}) {
            Field last = c.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1);
        }
    }

    /** Signs in a seeded user of the server as a login would leave it (id "1": certified, taking orders). */
    protected static void signIn(String id) {
        com.google.gson.JsonObject user = server.store.find("users", "id", id);
        LoginBean login = new LoginBean();
        LoginBean.DataBean data = new LoginBean.DataBean();
        data.setId(id);
        data.setUuid(user.get("uuid").getAsString());
        data.setIscate(user.get("iscate").getAsString());
        login.setData(data);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        HelpUtils.saveConfigBooleanPreference(app, "isLogin", true);
        AppConfig.getAppConfig(app).setUser(login);
    }

    /** Taps the view as the user would; ButterKnife re-enables clicks through a post, so the looper runs after. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until every request the app sent is answered and its answer handled. */
    protected static void waitForAnswers() throws Exception {
        Field client = MyOKHttpclient.class.getDeclaredField("mClient");
        client.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> dispatcher.queuedCallsCount() + dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
