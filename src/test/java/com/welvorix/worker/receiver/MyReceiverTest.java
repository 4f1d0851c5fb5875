/*
 * Drives push delivery end to end: PushStandIn hands the app a message or a notification, and each
 * test then waits for the screen the app reaches. A message acts on the running workbench, either
 * loading the grab list again or opening an order's detail page. An opened notification starts
 * MyreceiveActivity with the push extras, and that activity shows the page for the push type.
 * Orders come from the server's store, reached through members inherited from WorkbenchScreen.
 */
package com.welvorix.worker.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushStandIn;

import com.google.gson.JsonObject;
import com.welvorix.worker.R;
import com.welvorix.worker.ui.activity.MyreceiveActivity;
import com.welvorix.worker.ui.mine.fragment.MineMyJsFragment;
import com.welvorix.worker.ui.workbench.fragment.OrderGrabFragment;
import com.welvorix.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.welvorix.worker.ui.workbench.fragment.WorkbenchScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pushes reach the lists, the workbench and the notification screen. */
public class MyReceiverTest extends WorkbenchScreen {

    /**
     * Reads the category label shown by the detail page; it needs the fragment's view, so call it
     * only once the page exists.
     */
    private static String catename(ServiceDetailFragment detail) {
        return ((TextView) detail.getView().findViewById(R.id.catename_text)).getText().toString();
    }

    @Test
    public void aMessageReloadsTheGrabListAndOpensTheOrderDetail() throws Exception {
        OrderGrabFragment grab = open("1", OrderGrabFragment.class);
        Context app = RuntimeEnvironment.getApplication();
        // The deep copy leaves order 1 in the store as it was while the copy takes id 200; it is
        // stored before the push so the reload the push causes finds it.
        JsonObject added = order("1").deepCopy();
        added.addProperty("id", "200");
        server.store.list("orders").add(added);

        PushStandIn.deliverMessage(app, "您有新的订单", "{\"type\":\"2\",\"parameters\":{\"orderid\":\"200\"}}");
        // The grab list reaches three rows once the type 2 message makes it load again with order
        // 200 in the store.
        waitFor(() -> rows(grab) == 3);

        PushStandIn.deliverMessage(app, "雇主已支付工资", "{\"type\":\"19\",\"parameters\":{\"orderid\":\"5\"}}");
        // find can still return null while the page opens, so the condition checks that before
        // reading the label.
        waitFor(() -> find(ServiceDetailFragment.class) != null && "育儿嫂".equals(catename(find(ServiceDetailFragment.class))));
    }

    @Test
    public void openingANotificationShowsItsOrder() throws Exception {
        signIn("1");
        Context app = RuntimeEnvironment.getApplication();
        String extras = "{\"type\":\"22\",\"parameters\":{\"orderid\":\"6\"}}";
        int id = PushStandIn.deliverNotification(app, "订单提醒", "服务即将开始", extras, 1);
        PushStandIn.openNotification(app, id);
        // Runs the main looper's queued work so the start caused by opening the notification is
        // recorded before it is read.
        idleFor(0);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyreceiveActivity.class.getName(), started.getComponent().getClassName());
        // The extras reach the activity exactly as delivered, and the activity takes its order id
        // from them.
        assertEquals(extras, started.getStringExtra(JPushInterface.EXTRA_EXTRA));
        MyreceiveActivity screen = Robolectric.buildActivity(MyreceiveActivity.class, started).setup().get();
        waitFor(() -> "钟点工".equals(catename(screen.findFragment(ServiceDetailFragment.class))));
    }

    @Test
    public void aNotificationWithoutParametersStillOpensItsPage() throws Exception {
        signIn("1");
        Context app = RuntimeEnvironment.getApplication();
        // These extras carry a type but no parameters, so the page can only be chosen from the
        // type.
        PushStandIn.openNotification(app, PushStandIn.deliverNotification(app, "收益提醒", "您有一笔新收益", "{\"type\":\"21\"}", 1));
        idleFor(0);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyreceiveActivity screen = Robolectric.buildActivity(MyreceiveActivity.class, started).setup().get();
        assertNotNull(screen.findFragment(MineMyJsFragment.class));
    }
}
