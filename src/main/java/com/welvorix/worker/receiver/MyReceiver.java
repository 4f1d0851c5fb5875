/*
 * Handles JPush broadcasts in two ways. An opened notification starts MyreceiveActivity with the
 * raw extra string. Every other action parses that extra into a JpushBean and posts it on
 * EventBus, and only the custom-message action sets isjump to true.
 */
package com.welvorix.worker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.welvorix.worker.bean.JpushBean;
import com.welvorix.worker.ui.activity.MyreceiveActivity;
import com.welvorix.worker.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播。推送的附加字段为 {"type":..., "parameters":{"id","msg","status","orderid"}}：
 * 自定义消息和通知到达时作为 JpushBean 发到 EventBus（列表刷新；自定义消息 isjump，工作台跳转到
 * 对应页面），打开通知时启动 MyreceiveActivity
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        LogUtils.e("极光推送", intent.getAction() + " " + extra);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, MyreceiveActivity.class);
            open.putExtra(JPushInterface.EXTRA_EXTRA, extra);
            // The receiver's context is not an activity, and Android needs a new task to start one
            // from it.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
            return;
        }
        // Any parse failure skips the post entirely and is only logged.
        try {
            JSONObject object = new JSONObject(extra);
            // A missing parameters object becomes an empty one, so id, msg, status and orderid
            // come out as empty strings instead of failing.
            JSONObject parameters = object.has("parameters") ? object.getJSONObject("parameters") : new JSONObject();
            JpushBean bean = new JpushBean();
            bean.setIsjump(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()));
            bean.setType(object.optString("type"));
            bean.setId(parameters.optString("id"));
            bean.setMsg(parameters.optString("msg"));
            bean.setStatus(parameters.optString("status"));
            bean.setOrderid(parameters.optString("orderid"));
            EventBus.getDefault().post(bean);
        } catch (JSONException e) {
            LogUtils.e("极光推送", "附加字段无法解析 " + e);
        }
    }
}
