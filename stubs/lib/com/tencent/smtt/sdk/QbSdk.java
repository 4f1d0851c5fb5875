/*
 * Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk.QbSdk), written from this app's calls.
 * There is no X5 core here; the X5 classes run on the system's android.webkit.WebView, so
 * initX5Environment answers (on the main thread) that the core finished and that the X5 view is
 * not loaded (false).
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
