/*
 * Builds the worker's "mine" page: a profile header with avatar, name, phone, intro and level
 * badge, a count badge, and a menu whose taps push child pages onto the parent MainFragment.
 * getUserMessage fetches user info when the view is created, on resume and each time the page
 * becomes visible, and caches the reply in bean. Click handlers that need the id, idcode or
 * nickname read that cache. When the data is missing, the invite taps set pendingInvite so the
 * next successful reply opens the page. getConfSaleSum fetches a count that drives both the badge
 * here and MainFragment's red dot. The visibility callbacks also show a one-time prompt dialog and
 * pair a statistics id taken on show with a log sent on hide.
 */
package com.welvorix.worker.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.welvorix.worker.AppContext;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseMainFragment;
import com.welvorix.worker.bean.ConfSaleSumBean;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.mine.fragment.DormFragment;
import com.welvorix.worker.ui.mine.fragment.EvaluateFragment;
import com.welvorix.worker.ui.mine.fragment.HelpFragment;
import com.welvorix.worker.ui.mine.fragment.InviteFriendsFragment;
import com.welvorix.worker.ui.mine.fragment.MineGuanyuFragment;
import com.welvorix.worker.ui.mine.fragment.MineMyJsFragment;
import com.welvorix.worker.ui.mine.fragment.ServiceIsdoneFragment;
import com.welvorix.worker.ui.mine.fragment.SettingFragment;
import com.welvorix.worker.ui.workbench.fragment.QuestionFeedbackFragment;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.HelpUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.welvorix.worker.utils.PhoneUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StatisticalUtils;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.welvorix.worker.view.CircularImage;

import java.util.HashMap;

/**
 * Des：我的
 */

public class TempMineFragment extends BaseMainFragment {

    /**
     * These views are bound by ButterKnife in onCreateView and released in onDestroyView, so they
     * are only usable between those calls; the network callbacks check getView() before touching
     * them.
     */
    @BindView(R.id.my_img_head)
    CircularImage myImgHead;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.txt_order_done_num)
    TextView txtOrderDoneNum;
    @BindView(R.id.setting_linear)
    LinearLayout settingLinear;
    @BindView(R.id.invite_ayi_linear)
    LinearLayout inviteAyiLinear;
    @BindView(R.id.invite_employers_linear)
    LinearLayout inviteEmployersLinear;
    @BindView(R.id.ca_linear)
    LinearLayout caLinear;
    @BindView(R.id.customer_linear)
    LinearLayout customerLinear;
    @BindView(R.id.evaluate_linear)
    LinearLayout evaluateLinear;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, so onCreateView must
     * have run first.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_my_js)
    TextView tvMYJs;
    /**
     * Statistics id obtained when the page becomes visible and sent back with the log when it is
     * hidden; an empty value skips the log.
     */
    private String msgidStr;
    /**
     * Last user-info reply parsed by getUserMessage; it is null until the first reply arrives, so
     * click handlers check it and its data before use.
     */
    private UserInfoBean bean;

    /**
     * 用来标记是否是进入邀请好友和邀请雇主页面
     */
    private String pendingInvite;

    /**
     * Creates the page with an empty argument Bundle; no arguments are read anywhere in this
     * class.
     */
    public static TempMineFragment newInstance() {
        Bundle args = new Bundle();
        TempMineFragment fragment = new TempMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tempmine_fragment, container, false);
        // Binding must happen before any handler or callback touches the views; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First user-info fetch; onResume and onSupportVisible request it again, so several
        // requests can be in flight and each successful reply overwrites bean and the header.
        getUserMessage();
    }

    @OnClick({R.id.ca_linear, R.id.evaluate_linear, R.id.invite_employers_linear, R.id.invite_ayi_linear,
            R.id.customer_linear, R.id.setting_linear, R.id.mine_linear, R.id.orderisdone_linear,
            R.id.common_linear, R.id.dorm_linear, R.id.ll_my_js_to, R.id.wtfk_linear, R.id.ll_top_to_djsm})
    public void onViewClicked(View view) {
        // Every navigation branch casts getParentFragment() to MainFragment and calls start on it,
        // so this page must be hosted as a child of MainFragment or the cast throws
        // ClassCastException.
        switch (view.getId()) {
            case R.id.setting_linear://设置
                if (StringUtils.isNotFastDoubleClick()) {
                    // Settings needs the loaded user data; if it is missing, the tap only starts a
                    // reload, and the user must tap again after the reply arrives.
                    if (bean != null && bean.getData() != null) {
                        ((MainFragment) getParentFragment()).start(SettingFragment.newInstance(bean.getData()));
                    } else {
                        getUserMessage();
                    }
                }
                break;
            case R.id.ca_linear://CA证书
                if (StringUtils.isNotFastDoubleClick()) {
                    // Without loaded user data the tap does nothing; with it, an empty nickname is
                    // passed as "" rather than null.
                    if (bean != null && bean.getData() != null) {
                        if (!TextUtils.isEmpty(bean.getData().getNickname())) {
                            ((MainFragment) getParentFragment()).start(CAFragment.newInstance(bean.getData().getNickname()));
                        } else {
                            ((MainFragment) getParentFragment()).start(CAFragment.newInstance(""));
                        }
                    }
                }
                break;
            case R.id.orderisdone_linear://我的服务
                if (StringUtils.isNotFastDoubleClick()) {
                    ((MainFragment) getParentFragment()).start(ServiceIsdoneFragment.newInstance());
                }
                break;
            case R.id.invite_ayi_linear://邀请阿姨
                if (StringUtils.isNotFastDoubleClick()) {
                    // Offline, the invite page opens at once with idcode 0, because getUserMessage
                    // would return without sending a request and a pending invite could not
                    // resolve.
                    if (!NetworkUtils.isNetworkConnected(AppContext.getContext())){
                        ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_FRIENDS,"?idcode="+0+"&platform=2&fplatform=2"));
                        return;
                    }
                    // The id is checked but the idcode goes into the query; for example idcode 123
                    // gives "?idcode=123&platform=2&fplatform=2".
                    if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getId())) {
                        ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_FRIENDS,"?idcode="+bean.getData().getIdcode()+"&platform=2&fplatform=2"));
                    } else {
                        // Marks the friends invite as pending; the success branch of
                        // getUserMessage opens it when the data arrives and then clears the mark.
                        pendingInvite = "2";
                        getUserMessage();
                    }
                }
                break;
            case R.id.customer_linear://联系客服
                // The call dialog is not gated by the double-click check, unlike the other
                // entries.
                showPhoneDialog();
                break;
            case R.id.invite_employers_linear://邀请雇主
                if (StringUtils.isNotFastDoubleClick()) {
                    // Same offline shortcut as the friends invite, but with the employers URL and
                    // fplatform=1.
                    if (!NetworkUtils.isNetworkConnected(AppContext.getContext())){
                        ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_EMPLOYERS,"?idcode="+0+"&platform=2&fplatform=1"));
                        return;
                    }
                    if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getId())) {
                        ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_EMPLOYERS,"?idcode="+bean.getData().getIdcode()+"&platform=2&fplatform=1"));
                    } else {
                        // "1" selects the employers page in the pending-invite check of
                        // getUserMessage, and "2" selects the friends page.
                        pendingInvite = "1";
                        getUserMessage();
                    }
                }
                break;
            case R.id.common_linear:
                //常见问题
                if (StringUtils.isNotFastDoubleClick()) {
                    ((MainFragment) getParentFragment()).start(HelpFragment.newInstance());
                }
                break;
            case R.id.dorm_linear:
                //宿舍留存
                if (StringUtils.isNotFastDoubleClick()) {
                    ((MainFragment) getParentFragment()).start(DormFragment.newInstance());
                }
                break;
            case R.id.mine_linear:
                //关于我们
                if (StringUtils.isNotFastDoubleClick()) {
                    ((MainFragment) getParentFragment()).start(MineGuanyuFragment.newInstance());
                }
                break;
            case R.id.wtfk_linear:
                //问题反馈
                if (StringUtils.isNotFastDoubleClick()) {
                    ((MainFragment) getParentFragment()).start(QuestionFeedbackFragment.newInstance());
                }
                break;
            case R.id.evaluate_linear:
                //服务评价
                if(StringUtils.isNotFastDoubleClick()){
                    ((MainFragment) getParentFragment()).start(EvaluateFragment.newInstance());
                }
                break;
            case R.id.ll_my_js_to:
                //我的介绍
                if (StringUtils.isNotFastDoubleClick()) {
                    ((MainFragment) getParentFragment()).start(MineMyJsFragment.newInstance());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示拨打电话提示框
     */
    private void showPhoneDialog() {
        // The confirm button dials the same number shown as the message; the cancel listener has
        // an empty body, so it adds no action of its own.
        new DialogUtils(mContext).builder()
                .setTitle("拨打电话")
                .setMsg("4000000000")
                .setMakesureButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.callPhone(mContext, "4000000000");
                    }
                }).setCancleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * 获取用户信息接口
     */
    private void getUserMessage() {
        // Offline, no request is sent, the page keeps what it last showed, and any pending invite
        // stays pending.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())){
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        // Requires mLoginBean and its data to be present, or these calls throw
        // NullPointerException.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        // The sign is computed while the map holds only id, uuid and version and is added
        // afterwards, so it never covers itself; parameters put after this line would not be
        // covered by it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The page was left while the request ran: its views are unbound.
                if (getView() == null) {
                    return;
                }
                LogUtils.e("content_获取会员信息接口", response.toString());
                // The parsed reply replaces the cached bean whatever its status, and later click
                // handlers read getData() from it.
                bean = new Gson().fromJson(response.toString(), UserInfoBean.class);
                // Only status 200 with result 1 counts as success; any other reply shows its msg
                // as a toast and leaves the header views and pendingInvite unchanged.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    //加载头像
                    Glide.with(mContext).load(bean.getData().getPic())
                            .apply(new RequestOptions().error(R.mipmap.icon_head)).into(myImgHead);
                    nameText.setText(bean.getData().getNickname());
                    phoneText.setText(bean.getData().getMobile());
                    tvMYJs.setText(bean.getData().getSelfintro());
                    if (TextUtils.isEmpty(bean.getData().getSelfintro())) {
                        tvMYJs.setHint("介绍一下自己，展示您的优势");
                    } else {
                        tvMYJs.setHint("");
                    }
                    // The deferred invite page opens once; the flag is cleared below.
                    if (!TextUtils.isEmpty(pendingInvite) && pendingInvite.equals("1")) {
                        ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_EMPLOYERS,
                                "?idcode=" + bean.getData().getIdcode() + "&platform=2&fplatform=1"));
                    } else if (!TextUtils.isEmpty(pendingInvite) && pendingInvite.equals("2")) {
                        ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_FRIENDS,
                                "?idcode=" + bean.getData().getIdcode() + "&platform=2&fplatform=2"));
                    }
                    // Cleared whether or not a page was opened, so each successful reply consumes
                    // at most one pending request; a failed reply leaves it for the next
                    // successful load.
                    pendingInvite = null;
                    // The level string is parsed to an int; 1 to 5 each pick a badge, e.g. "3"
                    // sets icon_dj_gaoji_2, and any other number keeps the previous background.
                    switch (Integer.valueOf(bean.getData().getLevel())) {
                        case 1:
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_chuji_2);
                            break;
                        case 2:
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_zhongji_2);
                            break;
                        case 3:
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                            break;
                        case 4:
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                            break;
                        case 5:
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_zhuanjia_2);
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure only the base handler runs; the page keeps its current content and
                // pendingInvite stays set.
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取阿姨待确认工资订单数量接口
     */
    private void getConfSaleSum() {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())){
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        // The reply drives both the badge on this page and MainFragment's red dot, and each branch
        // that updates one also updates the other.
        MyOKHttpclient.post(mContext, HttpUtils.GET_CONFSALE_SUM, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Skipping a late reply also leaves MainFragment's red dot unchanged.
                if (getView() == null) {
                    return;
                }
                LogUtils.e("content_获取阿姨待确认工资订单数量接口", response.toString());
                // This local bean shadows the user-info field, so the count reply is never cached.
                ConfSaleSumBean bean = new Gson().fromJson(response.toString(), ConfSaleSumBean.class);
                if (bean.status == 200 && bean.result == 1) {
                    // With no data object, neither the badge nor the red dot changes.
                    if (bean.data != null) {
                        if (!TextUtils.isEmpty(bean.data.sum)) {
                            // Example: sum "4" passes 4 to refreshRedDot and shows the badge with
                            // text 4; "0" or an empty sum passes 0 and hides the badge.
                            int sum = Integer.valueOf(bean.data.sum);
                            if (sum > 0) {
                                // 显示
                                MainFragment.refreshRedDot(sum);
                                txtOrderDoneNum.setVisibility(View.VISIBLE);
                                txtOrderDoneNum.setText(bean.data.sum);
                            } else {
                                MainFragment.refreshRedDot(0);
                                // 隐藏
                                txtOrderDoneNum.setVisibility(View.GONE);
                            }
                        } else {
                            MainFragment.refreshRedDot(0);
                            // 隐藏
                            txtOrderDoneNum.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.show(mContext, bean.msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 第一次进mine界面的提示
     */
    private void showPromptDialog() {
        // The flag is stored as false before the dialog is built, so the prompt appears at most
        // once per stored preferences, however the dialog is later closed.
        if (HelpUtils.getConfigBooleanPreference(mContext, "isFirstmine", true)) {
            HelpUtils.saveConfigBooleanPreference(mContext, "isFirstmine", false);
            View promptView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt_mine, null);
            final ImageView promptImage = promptView.findViewById(R.id.prompt_image);
            final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
            dialog.setContentView(promptView);
            // Outside touches do not close the dialog; the click listener on the prompt image
            // below dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // The display width in pixels is written into the window's attribute object before
            // show() is called.
            int width = manager.getDefaultDisplay().getWidth();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;//宽度
            dialog.show();
            promptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes user info on every resume, in addition to the fetch in onViewCreated.
        getUserMessage();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // On each visibility, the prompt check runs and the badge count and user info are
        // requested; the statistics id is taken after both requests start.
        showPromptDialog();
        getConfSaleSum();
        getUserMessage();

        // 统计
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.MINE_PAGEID);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        //统计接口
        if (!TextUtils.isEmpty(msgidStr)) {
            // The log is sent only if onSupportVisible produced an id; the id is kept here, and
            // the next onSupportVisible replaces it.
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.MINE_PAGEID, msgidStr);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, ButterKnife sets the bound view fields to null, so pending callbacks rely
        // on getView() returning null to skip them.
        unbinder.unbind();
    }
}
