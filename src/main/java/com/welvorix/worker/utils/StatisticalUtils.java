/*
 * Page timing is kept in memory: getMsgId stores a start time under a new random id, and addLog
 * removes it and logs the elapsed milliseconds through LogUtils, so output appears only when the
 * debug flag is on.
 */
package com.welvorix.worker.utils;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 页面停留统计（本地替身）：页面显示时 getMsgId 生成一个消息 id 并记下开始时间，
 * 页面隐藏时 addLog 算出停留时长并写入日志。不向任何服务器发送数据。
 */
public class StatisticalUtils {

    private static final Map<String, Long> startTimes = new HashMap<>();

    /**
     * 开始一条页面记录，返回其消息 id
     */
    public static synchronized String getMsgId(Context context, String id, String uuid, String pageId) {
        String msgId = UUID.randomUUID().toString().replace("-", "");
        startTimes.put(msgId, SystemClock.elapsedRealtime());
        return msgId;
    }

    /**
     * 结束 msgId 对应的页面记录，记下用户、页面和停留时长（毫秒）
     */
    public static synchronized void addLog(Context context, String id, String uuid, String pageId, String msgId) {
        // Because the entry is removed, a second addLog with the same id, or one with an unknown
        // id, does nothing.
        Long start = startTimes.remove(msgId);
        if (start == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - start;
        LogUtils.e("页面统计", "id=" + id + " page=" + pageId + " msgid=" + msgId + " duration=" + duration + "ms");
    }
}
