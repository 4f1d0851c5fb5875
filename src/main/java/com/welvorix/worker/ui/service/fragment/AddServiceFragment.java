/*
 * Hosts a web page for adding or editing a service and connects it back to native navigation. The
 * arguments from newInstance set the category, the service and the edit flag. initview builds the
 * page address from these values and the login data, and initJs exposes a bridge object to the
 * page. The page then drives the flow through that bridge: backNative finishes and returns to
 * MainFragment, nextNative moves on to CertificateFragment, and tipsNative raises a verification
 * dialog. Back presses walk the web view's history before leaving, and each visible period is
 * recorded as a page-statistics entry.
 */
package com.welvorix.worker.ui.service.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.event.CurremtItemEvent;
import com.welvorix.worker.event.EditServiceEvent;
import com.welvorix.worker.event.FreshServiceListEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.mine.fragment.CertificateFragment;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.StatisticalUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class AddServiceFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    Unbinder unbinder;
    @BindView(R.id.webviews)
    WebView webviews;
    @BindView(R.id.liner)
    LinearLayout liner;

    private String cateidStr;//类别id
    private String sidStr;//服务id
    /**
     * Filled each time the fragment becomes visible and sent back with the log entry when it is
     * hidden; stays null until the first onSupportVisible.
     */
    private String msgidStr;//统计消息包id
    /**
     * Compared with "1" in the handler; CateSelectFragment passes "0", so a newly added service
     * leads to a list refresh rather than a details refresh.
     */
    private String isEditServiceStr;//标记是否修改服务内容


    /**
     * Stores the three values as strings under the keys that onCreate reads back; a null or empty
     * sid makes initview load the page in add mode.
     */
    public static AddServiceFragment newInstance(String cateid, String sid, String iseditservice) {
        Bundle bundle = new Bundle();
        AddServiceFragment fragment = new AddServiceFragment();
        bundle.putString("cateid", cateid);
        bundle.putString("sid", sid);
        bundle.putString("iseditservice", iseditservice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null.
        if (getArguments() != null) {
            cateidStr = getArguments().getString("cateid");
            sidStr = getArguments().getString("sid");
            isEditServiceStr = getArguments().getString("iseditservice");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_loadurl, container, false);
        // The returned Unbinder is released in onDestroyView, after the web view has been
        // destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
        initJs();
        // A Handler created here with no explicit looper is tied to the main thread, so the
        // message that backNative sends from the bridge thread is handled where event posting and
        // fragment navigation can run.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1, sent by backNative, is acted on; any other what value is
                // ignored.
                if (msg.what == 1) {
                    if (isEditServiceStr.equals("1")) {
                        //刷新服务详情
                        EventBus.getDefault().post(new EditServiceEvent());
                    } else {
                        //刷新服务列表
                        EventBus.getDefault().post(new FreshServiceListEvent());
                    }
                    //选择服务列表Fragment
                    EventBus.getDefault().post(new CurremtItemEvent(2));
                    // Passing false keeps MainFragment itself on the stack and removes only the
                    // fragments above it.
                    popTo(MainFragment.class, false);
                }
            }
        };
    }


    @OnClick({R.id.title_back})
    public void setViewOnclicked(View v) {
        if (v.getId() == R.id.title_back) {
            // Same rule as onBackPressedSupport: a page with history steps back inside the web
            // view, and otherwise the back press goes to the activity.
            if (webviews.canGoBack()) {
                webviews.goBack();
            } else {
                _mActivity.onBackPressed();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the press while the page has history; for example, after one
        // link has been followed, the first back returns to the form page and the second reaches
        // the superclass.
        if (webviews.canGoBack()) {
            webviews.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Assigned in onViewCreated and read by backNative.
     */
    private Handler handler = null;

    @SuppressLint("JavascriptInterface")
    private void initJs() {
        // Page scripts reach the bridge under the name AndroidWebView.
        webviews.addJavascriptInterface(new JavascriptInterface(mContext), "AndroidWebView");
    }

    /**
     * Stores the context passed in, but its methods use only the enclosing fragment's handler,
     * sidStr and isEditServiceStr and its navigation; because the class shares its name with the
     * annotation, the annotation has to be written fully qualified.
     */
    private class JavascriptInterface {

        private Context mContext;

        public JavascriptInterface(Context context) {
            this.mContext = context;
        }

        @android.webkit.JavascriptInterface
        public void backNative(int type) {
            LogUtils.e("回退", "回退成功");
            // The work is handed to the main-thread handler instead of being done on the bridge
            // thread.
            handler.sendEmptyMessage(1);
        }

        @android.webkit.JavascriptInterface
        public void nextNative(String id, String uuid, String cateid, int isrecom, String price, int units, String attrdata, String catename) {
            // Converts the page's values to strings (isrecom and units through String.valueOf, so
            // units 3 becomes "3") and adds this fragment's sid and edit flag, so all of them
            // travel on to CertificateFragment.
            Bundle bundle = new Bundle();
            bundle.putInt("isfrom", 1);//标记数据来源于服务添加成功后跳转
            bundle.putString("id", id);
            bundle.putString("uuid", uuid);
            bundle.putString("cateid", cateid);
            bundle.putString("isrecom", String.valueOf(isrecom));
            bundle.putString("price", price);
            bundle.putString("units", String.valueOf(units));
            bundle.putString("attrdata", attrdata);
            bundle.putString("catename", catename);
            bundle.putString("sid", sidStr);
            bundle.putString("iseditservice", isEditServiceStr);//标记是否修改服务内容
            CertificateFragment fragment = CertificateFragment.newInstance(bundle);
            start(fragment);
        }

        @android.webkit.JavascriptInterface
        public void tipsNative(final int type, final String message, final String catename) {
            // The page calls in on the web view's bridge thread; the dialog is shown on the main one.
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAuntStatus(type, message, catename);
                }
            });
        }
    }

    /**
     * The confirm button routes by status: 1 or 2 opens CAFragment with an empty argument, 3 opens
     * CertificateFragment, and any other status starts no fragment.
     */
    private void showAuntStatus(final int status, String message, final String catename) {
        new DialogUtils(mContext).builder()
                .setTitle("请认证")
                .setMsg(message)
                .setCancleButton("取消", new View.OnClickListener() {
                    // Cancel adds no action of its own.
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setMakesureButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (status == 1 || status == 2) {
                            CAFragment fragment = CAFragment.newInstance("");
                            start(fragment);
                        } else if (status == 3) {
                            // Unlike the bundle in nextNative (isfrom 1), this one carries only
                            // the category, its name and the edit flag, with no service id.
                            Bundle bundle = new Bundle();
                            bundle.putInt("isfrom", 2);//标记数据来源于添加服务
                            bundle.putString("cateid", cateidStr);
                            bundle.putString("catename", catename);
                            bundle.putString("iseditservice", isEditServiceStr);
                            CertificateFragment fragment = CertificateFragment.newInstance(bundle);
                            start(fragment);
                        }
                    }
                }).show();

    }

    private void initview() {
        // No cache, DOM storage, database or app cache is used, so each load fetches the page from
        // the server again.
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);//启用js
        // A fully transparent background lets the layout behind the web view show through.
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webviews.getSettings().setDomStorageEnabled(false);
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);
        //当sid不为空时为编辑服务，反之为添加服务
        if (TextUtils.isEmpty(sidStr)) {
            // TextUtils.isEmpty treats null and "" alike; with sid "" the query is
            // ?id=…&uuid=…&cateid=…, and with sid 7 it also gets &sid=7.
            webviews.loadUrl(HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
                    + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr);
            LogUtils.e("urls", HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
                    + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr);
        } else {
            webviews.loadUrl(HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
                    + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr + "&sid=" + sidStr);
            LogUtils.e("urls", HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
                    + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr + "&sid=" + sidStr);
        }
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view and is reported as handled, so navigation
                // stays here and builds the history that the back handling walks.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty page title leaves the previous header text in place.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    titleText.setText(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error is only logged; nothing is shown to the user.
                Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("", "onProgressChanged:----------->" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Log.i("", "onReceivedTitle:title ------>" + title);
                // A title containing 404 only raises a toast; the page stays on screen, and
                // onPageFinished still copies that title into the header.
                if (title.contains("404")) {
                    //当网页标题包含404时表明服务器错误
                    ToastUtils.show(mContext, "服务器错误");
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A new message id is taken each time the fragment becomes visible, so each visible period
        // pairs with one log entry when the fragment is hidden.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.ADDSERVICE_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // When no id was obtained, no log entry is sent.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.ADDSERVICE_PAGEID, msgidStr);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view must be destroyed before unbinding, because unbind sets webviews to null.
        webviews.destroy();
        unbinder.unbind();
    }
}
