/*
 * Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk.WebChromeClient), written from
 * this app's calls. com.tencent.smtt.sdk.WebView calls it from android.webkit's chrome callbacks.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
