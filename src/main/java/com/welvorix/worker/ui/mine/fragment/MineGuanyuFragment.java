/*
 * Shows the app's version name and loads the about page from HttpUtils.ABOUT into a WebView with
 * caching off; the back button pops the page. There is no connectivity check or title update here,
 * so an offline open just shows whatever the WebView renders for a failed load.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.utils.StringUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 关于我们：应用版本与服务器的介绍页
 */
public class MineGuanyuFragment extends BaseFragment {

    private WebView webviews;

    public static MineGuanyuFragment newInstance() {
        return new MineGuanyuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanyu, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("关于我们");
        ((TextView) view.findViewById(R.id.version_text)).setText("当前版本 V" + StringUtils.getAppVersionName(mContext));
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        webviews = view.findViewById(R.id.webviews);
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        // Caching is off, so each open fetches the page again.
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.loadUrl(HttpUtils.ABOUT);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed together with the view hierarchy that holds it.
        webviews.destroy();
    }
}
