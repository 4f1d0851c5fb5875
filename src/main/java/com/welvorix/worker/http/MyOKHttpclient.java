/*
 * Sends form POSTs and multipart file uploads through one shared OkHttpClient and delivers the
 * result to a JsonResponseHandler on the main thread. Each public request method builds a body,
 * logs it, and hands it to execute, which enqueues the call. On OkHttp's background thread,
 * execute reads the body and turns read errors and non-2xx codes into onFailure. Otherwise it
 * checks the JSON for the logout status before posting both the event and onSuccess to the main
 * looper. The client and the Handler are static and shared by every request.
 */
package com.welvorix.worker.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvorix.worker.AppContext;
import com.welvorix.worker.bean.LogoutBean;
import com.welvorix.worker.bean.PhptoBean;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 网络请求：表单 POST 与 multipart 上传，异步执行，回调在主线程。
 * 响应 JSON 中 status 为 401（登录失效）时发送 LogoutBean 事件，内容仍交给 onSuccess。
 */
public class MyOKHttpclient {

    /**
     * Compared with the top-level "status" of each successful body; a match posts LogoutBean
     * before onSuccess runs.
     */
    private static final int STATUS_LOGOUT = 401;

    /**
     * One client for the whole app, so OkHttp pools connections and threads across requests.
     * Uploads get a 60 second write limit, while connect and read allow 30 seconds.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Bound to the main looper, so every handler callback runs on the UI thread and may touch
     * views.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 表单 POST 请求
     */
    public static void post(Context context, String url, Map<String, String> params, JsonResponseHandler handler) {
        // The context is ignored; this overload only forwards.
        post(url, params, handler);
    }

    /**
     * 表单 POST 请求
     */
    public static void post(String url, Map<String, String> params, JsonResponseHandler handler) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, so {a=1, b=null} sends only a=1,
                // while the log line below still prints the whole map.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        LogUtils.e("post", url + " " + params);
        execute(new Request.Builder().url(url).post(builder.build()).build(), handler);
    }

    /**
     * 上传单个文件，fileKey 为文件字段名，params 作为表单字段一并提交
     */
    public static void uploadFile(String url, String fileKey, File file, Map<String, String> params, JsonResponseHandler handler) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addParams(builder, params);
        addFile(builder, fileKey, file);
        LogUtils.e("uploadFile", url + " " + params + " " + fileKey + "=" + file);
        execute(new Request.Builder().url(url).post(builder.build()).build(), handler);
    }

    /**
     * 上传多个文件，每个文件以 PhptoBean 的 key 为字段名，params 作为表单字段一并提交
     */
    public static void uploadFiles(String url, List<PhptoBean> files, Map<String, String> params, JsonResponseHandler handler) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addParams(builder, params);
        // A null list uploads only the fields. Each bean's key names its part, so two beans with
        // the same key send two parts under one name.
        if (files != null) {
            for (PhptoBean bean : files) {
                addFile(builder, bean.getKey(), bean.getFile());
            }
        }
        LogUtils.e("uploadFiles", url + " " + params);
        execute(new Request.Builder().url(url).post(builder.build()).build(), handler);
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(AppContext.getContext());
    }

    private static void addParams(MultipartBody.Builder builder, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * The type is guessed from the extension, so "a.jpg" gives image/jpeg, and an unknown or
     * missing extension falls back to application/octet-stream. A null file throws
     * NullPointerException here, before anything is sent.
     */
    private static void addFile(MultipartBody.Builder builder, String key, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(type), file));
    }

    private static void execute(Request request, final JsonResponseHandler handler) {
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below must go
        // through mHandler to reach the handler.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtils.e("onFailure", call.request().url() + " " + e);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String content;
                try {
                    content = response.body() != null ? response.body().string() : "";
                } catch (final IOException e) {
                    // A body read error goes through this callback's own onFailure, so the caller
                    // sees it just like a network error, on the main thread.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // Non-2xx answers never reach onSuccess: a 500, for example, becomes
                // IOException("HTTP 500 " + message) in onFailure, even if its body held JSON.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + code + " " + response.message()));
                    return;
                }
                LogUtils.e("onResponse", call.request().url() + " " + content);
                final boolean logout = isLogout(content);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The logout event goes out before onSuccess, so subscribers see it first;
                        // the content is still delivered afterwards.
                        if (logout) {
                            EventBus.getDefault().post(new LogoutBean());
                        }
                        if (handler != null) {
                            handler.onSuccess(code, content);
                        }
                    }
                });
            }
        });
    }

    /**
     * 响应 JSON 的 status 为 401 时表示登录已失效
     */
    private static boolean isLogout(String content) {
        // Text that is not a JSON object, including an empty body, counts as not logged out. A
        // missing or non-numeric status reads as 0.
        try {
            return new JSONObject(content).optInt("status") == STATUS_LOGOUT;
        } catch (Exception e) {
            return false;
        }
    }
}
