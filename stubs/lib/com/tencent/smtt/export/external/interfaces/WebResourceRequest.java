/*
 * Stand-in for Tencent X5's WebResourceRequest
 * (com.tencent.smtt.export.external.interfaces.WebResourceRequest), written from this app's calls:
 * the request that failed, carried over from android.webkit's.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
