/*
 * Shows a web page inside a fragment with a title bar. The caller passes a nested bundle through
 * newInstance, and onCreate pulls it out. Only after the enter animation ends does the fragment
 * configure the WebView and then build and load the URL, so loading waits for the transition. Only
 * a comefrom value of 1 loads a page: it appends the logged-in user's id and uuid plus the order
 * id to the passed URL, and shows a right-hand button that opens SendEmailFragment for that order.
 * Once the page loads, its title replaces the title bar text.
 */
package com.welvorix.worker.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.ui.workbench.fragment.SendEmailFragment;
import com.welvorix.worker.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LoadUrlFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.retry_text)
    TextView retryText;
    @BindView(R.id.wifynull_linear)
    LinearLayout wifynullLinear;
    @BindView(R.id.webviews)
    WebView webviews;
    @BindView(R.id.all_linear)
    LinearLayout allLinear;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.title_right_linear)
    LinearLayout titleRightLinear;

    private int comefrom;
    private String loadUrl;
    private String orderidStr;

    private Bundle bundle;

    Unbinder unbinder;

    /**
     * Wraps the caller's bundle under the key "bundle" instead of using it as the arguments
     * directly; onCreate reads it back from that same key.
     */
    public static LoadUrlFragment newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        LoadUrlFragment fragment = new LoadUrlFragment();
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bundle stays null and getIntentData loads nothing.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("bundle");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loadurl, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // initview must run first, so the client, cache and script settings are in place before
        // loadUrl is called.
        initview();
        getIntentData();
    }

    @OnClick({R.id.title_back, R.id.title_right_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.title_right_linear:
                // The right-hand button acts only for comefrom 1, which is also the only case
                // where it is made visible and orderidStr is set.
                if (comefrom == 1) {
                    start(SendEmailFragment.newInstance(orderidStr));
                }
                break;
        }
    }

    // Reads the passed arguments and loads the page with the user's parameters
    private void getIntentData() {
        if (bundle != null) {
            // Without the comefrom key nothing is read and comefrom keeps its default of 0, so the
            // page stays blank.
            if (bundle.containsKey("comefrom")) {
                comefrom = bundle.getInt("comefrom");
                loadUrl = bundle.getString("loadurl");
                LogUtils.e("loadUrl", loadUrl);
                if (comefrom == 1) {
                    orderidStr = bundle.getString("orderid");
                    titleRightLinear.setVisibility(View.VISIBLE);
                    titleRightImage.setImageResource(R.mipmap.icon_download);
                    // Example: loadurl "P", user id 7, uuid "u" and order "9" yield
                    // "P?id=7&uuid=u&orderid=9&scene=2&platform=2".
                    String finalUrl = loadUrl + "?id=" + mLoginBean.getData().getId() + "&uuid=" + mLoginBean.getData().getUuid() + "&orderid=" + orderidStr + "&scene=2&platform=2";
                    webviews.loadUrl(finalUrl);
                    LogUtils.e("loadUrl", finalUrl);
                }
            }
        }
    }

    private void initview() {
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        // A fully transparent background lets the layout behind show until the page draws.
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Cache, DOM storage, database and app cache are all off, so each visit fetches the page
        // again and keeps no local web data.
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.getSettings().setDomStorageEnabled(false);
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // titleText is null-checked because this callback can arrive after onDestroyView
                // has unbound the views.
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    if (titleText != null) {
                        titleText.setText(webView.getTitle());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                Log.i("qqq", "onReceivedError: ------->errorCode" + i + ":" + s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });

        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                Log.i("", "onProgressChanged:----------->" + i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Log.i("", "onReceivedTitle:title ------>" + s);
                // A title containing "404" is the only page error surfaced to the user;
                // onReceivedError just logs.
                if (s.contains("404")) {
                    Toast toast = Toast.makeText(mContext, "服务器错误", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before unbinding, because unbind sets this field to null and
        // reversing the order would skip destroy.
        if (webviews != null) {
            webviews.destroy();
        }
        unbinder.unbind();
    }
}
