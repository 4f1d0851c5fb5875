package com.welvorix.worker.http;

import com.welvorix.worker.utils.LogUtils;

/**
 * 请求回调，由 MyOKHttpclient 在主线程调用。
 * onSuccess：服务器返回 HTTP 2xx，content 为响应的 JSON 文本；
 * onFailure：网络错误、服务器无响应或返回非 2xx 状态。
 */
public class JsonResponseHandler {

    public void onSuccess(int statusCode, String content) {
    }

    public void onFailure(Throwable error) {
        LogUtils.e("onFailure", String.valueOf(error));
    }
}
