/*
 * Shows a web page, whose URL comes from the fragment arguments, in a com.tencent.smtt WebView.
 * When there is no network or a load error, a retry panel replaces the page. The page calls
 * shareNative through the AndroidWebView JavaScript bridge, and that call is posted through a
 * static Handler to the UI thread to open a bottom share sheet. From that sheet, the link plus
 * paramStr is sent to WeChat friends or Moments through Umeng's ShareAction, or encoded into a
 * full-screen QR code popup. The order is: newInstance stores the arguments, onCreate reads them,
 * onCreateView binds views, and onViewCreated sets up the web view, the bridge and the handler.
 * onDestroyView tears all of these down.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvorix.worker.AppContext;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.utils.Code2dUtill;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.welvorix.worker.utils.OSUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InviteFriendsFragment extends BaseFragment {

    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * Panel shown in place of the web view when offline or after a load error; a successful retry
     * hides it again.
     */
    @BindView(R.id.wifynull_linear)
    LinearLayout wifynullLinear;
    @BindView(R.id.webviews)
    WebView webviews;
    /**
     * Set in onCreateView and released last in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * One slot shared by the share sheet and the QR popup; opening the QR popup replaces the
     * reference, so onDestroyView only sees the last popup created.
     */
    PopupWindow mPopupWindow;
    /**
     * Page loaded on start and on retry; stays null when the fragment has no arguments.
     */
    private String urlStr;
    /**
     * Appended verbatim to the link the page passes in, so link "abc" and param "?id=7" give
     * "abc?id=7"; a null value is appended as the text "null" by string concatenation.
     */
    private String paramStr;

    /**
     * The two values travel in the Bundle under the keys "url" and "param", so they are restored
     * on re-creation; onCreate reads them back with the same keys.
     */
    public static InviteFriendsFragment newInstance(String url, String param) {
        Bundle bundle = new Bundle();
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        bundle.putString("url", url);
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlStr = getArguments().getString("url");
            paramStr = getArguments().getString("param");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds right after inflating and keeps the Unbinder, which onDestroyView must call.
        View view = inflater.inflate(R.layout.activity_loadurl, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When already offline the retry panel is shown, but initview below still runs and issues
        // the load.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            wifynullLinear.setVisibility(View.VISIBLE);
            webviews.setVisibility(View.GONE);
        }

        initview();

        initJs();
        try {
            // Created here on the UI thread, so it uses the main looper. shareNative relies on it
            // to reach the UI thread. A message with what 2 makes the page run addNeeds.back();
            // other codes are ignored.
            hideHomeBarHanlder = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            webviews.loadUrl("javascript:addNeeds.back()");
                            break;
                    }
                }
            };

        } catch (Exception e) {
        }
    }

    /**
     * Bound by ButterKnife to both views. retry_text only acts once the network is back; otherwise
     * the panel stays.
     */
    @OnClick({R.id.title_back, R.id.retry_text})
    public void setViewOnclicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.retry_text:
                if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    wifynullLinear.setVisibility(View.GONE);
                    webviews.setVisibility(View.VISIBLE);
                    webviews.loadUrl(urlStr);
                }
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initJs() {
        // Page scripts reach the inner class's methods through the global name AndroidWebView.
        webviews.addJavascriptInterface(new JavascriptInterface(mContext), "AndroidWebView");
    }

    /**
     * Opens a bottom sheet with three share targets, where link plus paramStr is the URL shared or
     * encoded; title, desc and imgUrl fill the WeChat card. It builds views, so it must run on the
     * UI thread, which shareNative ensures by posting through the handler.
     */
    private void showShareDialog(final String title, final String desc, final String link, final String imgUrl) {
        View localView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        LinearLayout share_weixinfriends = localView.findViewById(R.id.ll_weixinfriends);
        LinearLayout share_weixinquan = localView.findViewById(R.id.ll_weixinquan);
        LinearLayout share_facetoface = localView.findViewById(R.id.ll_facetoface);
        mPopupWindow = new PopupWindow(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the sheet can dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dims the activity window to half opacity while the sheet is open. The dismiss listener
        // restores alpha 1.0, so every way of closing the sheet, outside touches included, undims
        // the window.
        WindowManager.LayoutParams localLayoutParams = mActivity.getWindow().getAttributes();
        localLayoutParams.alpha = 0.5F;
        getActivity().getWindow().setAttributes(localLayoutParams);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams localLayoutParams = InviteFriendsFragment.this.getActivity().getWindow().getAttributes();
                localLayoutParams.alpha = 1.0F;
                InviteFriendsFragment.this.getActivity().getWindow().setAttributes(localLayoutParams);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Without WeChat installed, only the face-to-face option stays visible.
        if (!OSUtils.isWeixinAvilible(mActivity)) {
            share_weixinfriends.setVisibility(View.GONE);
            share_weixinquan.setVisibility(View.GONE);
        }
        share_weixinfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh web card with the thumbnail loaded from imgUrl, then
                // dismisses the sheet, which restores the window alpha.
                UMImage image = new UMImage(mContext, imgUrl);
                UMWeb web = new UMWeb(link + paramStr);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share();
                mPopupWindow.dismiss();
            }
        });
        share_weixinquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(mContext, imgUrl);
                UMWeb web = new UMWeb(link + paramStr);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                // Same payload as the friends option; only the target platform differs.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .share();
                mPopupWindow.dismiss();
            }
        });
        share_facetoface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first so the window alpha is restored before the QR popup takes over
                // mPopupWindow.
                mPopupWindow.dismiss();
                showCodeDialog(link + paramStr);
            }
        });
    }

    private void showCodeDialog(String url) {
        View localView = LayoutInflater.from(mContext).inflate(R.layout.dialog_code, null);
        ImageView code = localView.findViewById(R.id.code_image);
        ImageView canle = localView.findViewById(R.id.cancle_image);
        // Encodes url into an 800 by 800 bitmap, passing the launcher icon to Code2dUtill, then
        // shows it with corners rounded by a radius of 25.
        Bitmap bitmap = Code2dUtill.createQRCode(url, 800, 800, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        RoundedBitmapDrawable roundedBitmapDrawable= RoundedBitmapDrawableFactory.create(getResources(),bitmap);
        roundedBitmapDrawable.setAntiAlias(true);
        roundedBitmapDrawable.setCornerRadius(25);
        code.setImageDrawable(roundedBitmapDrawable);

        // Full-screen popup; the later setBackgroundDrawable call replaces the first, so the
        // backdrop is the translucent black 0xb0000000.
        mPopupWindow = new PopupWindow(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//黑色半透明背景

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // The cancel image is the only close control added here besides outside touches.
        canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    //与js交互时用到的方法，在js里直接调用的
    private class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 通过html反射到java，进行分享操作
         *
         * @param title   title
         * @param desc    desc
         * @param link    link
         * @param imgUrl  imgUrl
         */
        @android.webkit.JavascriptInterface
        public void shareNative(final String title, final String desc, final String link, final String imgUrl) {
            // The thread only posts a Runnable to hideHomeBarHanlder, so showShareDialog runs on
            // the main looper whatever thread the bridge call arrives on. The method returns as
            // soon as the thread starts.
            new Thread() {
                @Override
                public void run() {
                    hideHomeBarHanlder.post(new Runnable() {
                        @Override
                        public void run() {
                            showShareDialog(title, desc, link, imgUrl);
                        }

                    });
                }
            }.start();
            LogUtils.e("分享", "分享调起了");
        }
    }

    /**
     * Static so the bridge can reach it; each onViewCreated replaces it, and onDestroyView clears
     * its queue.
     */
    public static Handler hideHomeBarHanlder;

    private void initview() {
        // Paired with dismissDialog in onPageFinished, which closes it once a load completes.
        showDialog();
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        // A fully transparent background lets the layout behind show through until the page
        // paints.
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // The page is fetched without cache, and DOM storage, databases and the app cache are off,
        // so the page cannot keep local data between visits.
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.getSettings().setDomStorageEnabled(false);
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);
        webviews.loadUrl(urlStr);
        LogUtils.e("urls", urlStr);
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26 the link is loaded into this same view and the event consumed; from
                // 26 on, returning false lets the view load it itself. Either way, navigation
                // stays inside the fragment.
                if (Build.VERSION.SDK_INT < 26){
                    view.loadUrl(url);
                    return true;
                }else{
                    return false;
                }
            }
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The title bar takes the page title only when it is non-empty, otherwise keeping
                // its text; the loading dialog closes either way.
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    titleText.setText(webView.getTitle());
                }
                dismissDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //界面错误处理
                Log.i("qqq", "onReceivedError: ------->" + "errorCode" + errorCode + ":" + description);
                // Only this older error callback switches to the retry panel; the request-level
                // overload below just calls super and leaves the page shown.
                wifynullLinear.setVisibility(View.VISIBLE);
                webviews.setVisibility(View.GONE);
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });

        //监听进度
        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                Log.i("", "onProgressChanged:----------->" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i("", "onReceivedTitle:title ------>" + title);
                // A title containing "404" is reported as a server error in a toast, while the
                // page stays displayed.
                if (title.contains("404"))
                    ToastUtils.show(mContext, "服务器错误");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the web view while the bound field is still set, and dismisses any showing
        // popup so it does not outlive the view.
        if (webviews != null) {
            webviews.destroy();
        }
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing())
                mPopupWindow.dismiss();
        }
        // Drops pending posts, including share sheets the page requested but not yet shown, so
        // none run after the view is gone.
        hideHomeBarHanlder.removeCallbacksAndMessages(null);

        // Runs last because the steps above still read the bound fields.
        unbinder.unbind();
    }

}
