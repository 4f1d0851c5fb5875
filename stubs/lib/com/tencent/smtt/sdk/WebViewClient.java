/*
 * Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk.WebViewClient), written from this
 * app's calls. com.tencent.smtt.sdk.WebView calls it from android.webkit's client callbacks. As in
 * android.webkit, the request/error form of onReceivedError hands main-frame errors on to the
 * older (errorCode, description, failingUrl) form.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(),
                    error.getDescription() == null ? null : error.getDescription().toString(),
                    request.getUrl() == null ? null : request.getUrl().toString());
        }
    }
}
