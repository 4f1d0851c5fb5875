/*
 * Shows the "loadurl" extra in the smtt SDK WebView with JavaScript on and caching off, and copies
 * each finished page's title into the title bar. If there is no network at start, the web view is
 * hidden and the offline panel is shown instead. The retry text swaps them back and loads the URL
 * only if the network is up by then. comefrom is read from the extras but is used only in the log
 * line.
 */
package com.welvorix.worker.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseActivity;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页：comefrom 1 协议，2 提现规则，3 广告链接；地址在 extra "loadurl"
 */
public class LoadUrlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown or hidden opposite to wifynullLinear, so only one of the page and the offline panel is
     * ever visible.
     */
    private WebView webviews;
    private TextView titleText;
    private LinearLayout wifynullLinear;
    private String urlStr;
    private int comefrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadurl);
        Bundle bundle = getIntent().getExtras();
        // Without extras, comefrom stays 0 and urlStr stays null.
        if (bundle != null) {
            comefrom = bundle.getInt("comefrom");
            urlStr = bundle.getString("loadurl");
        }
        webviews = (WebView) findViewById(R.id.webviews);
        titleText = (TextView) findViewById(R.id.title_text);
        wifynullLinear = (LinearLayout) findViewById(R.id.wifynull_linear);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.retry_text).setOnClickListener(this);

        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network, so a reload never shows stale
        // content.
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Blank titles are skipped, so the title bar keeps its layout text until a page
                // with a real title loads.
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    titleText.setText(webView.getTitle());
                }
            }
        });
        LogUtils.e("urls", comefrom + " " + urlStr);
        if (NetworkUtils.isNetworkConnected(this)) {
            webviews.loadUrl(urlStr);
        } else {
            wifynullLinear.setVisibility(View.VISIBLE);
            webviews.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.retry_text:
                // While still offline a tap on retry does nothing, and the offline panel stays up.
                if (NetworkUtils.isNetworkConnected(this)) {
                    wifynullLinear.setVisibility(View.GONE);
                    webviews.setVisibility(View.VISIBLE);
                    webviews.loadUrl(urlStr);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webviews.destroy();
    }
}
