/*
 * Shows the help page from HttpUtils.HELP in a WebView, or an offline panel with a retry button
 * when there is no network. load checks connectivity on every call, shows exactly one of the two
 * views and loads the URL only when online. Retry calls load again. Once a page finishes loading
 * with a non-empty title, that title replaces the fixed header text.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvorix.worker.AppContext;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 常见问题：服务器的 H5 页面
 */
public class HelpFragment extends BaseFragment implements View.OnClickListener {

    private WebView webviews;
    private View wifynullLinear;
    private TextView titleText;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_loadurl, container, false);
        titleText = view.findViewById(R.id.title_text);
        titleText.setText("常见问题");
        webviews = view.findViewById(R.id.webviews);
        wifynullLinear = view.findViewById(R.id.wifynull_linear);
        view.findViewById(R.id.title_back).setOnClickListener(this);
        view.findViewById(R.id.retry_text).setOnClickListener(this);
        // JavaScript is on and caching is off, so each load fetches the page fresh.
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Pages without a title keep "常见问题".
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    titleText.setText(webView.getTitle());
                }
            }
        });
        load();
        return view;
    }

    private void load() {
        boolean online = NetworkUtils.isNetworkConnected(AppContext.getContext());
        // Exactly one of the offline panel and the web view is visible after each check.
        wifynullLinear.setVisibility(online ? View.GONE : View.VISIBLE);
        webviews.setVisibility(online ? View.VISIBLE : View.GONE);
        if (online) {
            webviews.loadUrl(HttpUtils.HELP);
        }
    }

    @Override
    public void onClick(View view) {
        // Only title_back and retry_text are registered with this listener, so any other id here
        // is retry.
        if (view.getId() == R.id.title_back) {
            _mActivity.onBackPressed();
        } else {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the web view with the fragment's view rather than with the fragment.
        webviews.destroy();
    }
}
