/*
 * Uploads a video file to the upload host derived from HttpUtils.HOST, with a token from the
 * caller, and reports the result through the SDK's UpCompletionHandler.
 */
package com.welvorix.worker.http;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * 七牛云上传：上传地址与接口取自同一服务器设置（HttpUtils.HOST）
 */
public class UploadManagerUtils {

    private static UploadManager uploadManager;

    private static UploadManager getUploadManager() {
        // Built lazily on the first upload and then reused; the SDK logging flags are set before
        // the manager exists.
        if (uploadManager == null) {
            // 不记录、不上报上传日志（七牛 SDK 默认上报到它自己的日志服务器）
            Config.isRecord = false;
            Config.isUpload = false;
            // The zone gets the host without its scheme. HTTPS is used only when HOST starts with
            // "https".
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{HttpUtils.HOST.replaceFirst("^https?://", "")}))
                    .useHttps(HttpUtils.HOST.startsWith("https"))
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    /**
     * 上传视频，文件名为 video/用户id/时间戳.扩展名
     */
    public static void upLoadVideoToQiniu(String token, String path, String userId, UpCompletionHandler handler) {
        String name = new File(path).getName();
        // Keeps the text from the last dot, so "clip.v2.mp4" gives ".mp4", and a name without a
        // dot gets no extension.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = "video/" + userId + "/" + System.currentTimeMillis() + ext;
        getUploadManager().put(path, key, token, handler, null);
    }
}
