/*
 * Stand-in for Tencent X5's WebSettings (com.tencent.smtt.sdk.WebSettings), written from this
 * app's calls: each setting is set on the android.webkit.WebSettings of the system WebView that
 * com.tencent.smtt.sdk.WebView wraps.
 */
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setAppCacheEnabled(boolean enabled) {
        try {
            settings.setAppCacheEnabled(enabled);
        } catch (NoSuchMethodError e) {
            // Android 13 and later have no application cache left to switch.
        }
    }
}
