/*
 * Shows the settings page for a logged-in worker, filled from the user data passed through
 * newInstance: the phone number, the WeChat binding state and a switch for order-grab voice
 * prompts. Taps on the back, logout, WeChat and phone rows all go through setViewOnclicked. The
 * WeChat row first runs a UMShareAPI authorization, and its listener then posts a bind or unbind
 * request. The voice switch posts its new state as soon as it changes. Both requests carry id,
 * uuid and a sign built from the other parameters, and they show a progress dialog until the reply
 * comes back. A changed phone number returns through onFragmentResult, which masks it before
 * showing and storing it.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.bean.VxBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.activity.LoginActivity;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 设置
 *
 */

public class SettingFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.logout_text)
    TextView logoutText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.weixinbind_text)
    TextView weixinbindText;
    @BindView(R.id.weixinbind_linear)
    LinearLayout weixinbindLinear;
    @BindView(R.id.voice_switch)
    Switch voiceSwitch;
    @BindView(R.id.phone_linear)
    LinearLayout phoneLinear;
    /**
     * Request code passed to startForResult when opening ModifyPhoneFragment, and matched again in
     * onFragmentResult.
     */
    private static final int REQUEST_PHONE_CODE = 3;
    Unbinder unbinder;

    /**
     * User data read from the arguments in onCreate. It stays null if the fragment was built
     * without arguments, and then setData leaves the views untouched. Its wxid and mobile are
     * updated in place after a successful bind, unbind or phone change.
     */
    private UserInfoBean.DataBean userBean;


    /**
     * Says which WeChat request the next auth callback leads to: "1" binds a new account and "2"
     * removes the current one. It is set on each tap of the WeChat row and read by both the
     * listener and unbindWeixin.
     */
    private String weixinType;
    /**
     * Profile of the WeChat account being bound. It is filled in onComplete only when weixinType
     * is "1", and unbindWeixin reads it only in that case.
     */
    private VxBean mVxBean;


    /**
     * Stores the bean as a Serializable under the key "data" so that onCreate can read it back
     * from the arguments.
     */
    public static SettingFragment newInstance(UserInfoBean.DataBean bean) {
        Bundle bundle = new Bundle();
        SettingFragment fragment = new SettingFragment();
        bundle.putSerializable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userBean = (UserInfoBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("设置");
        setData();

        // The listener is attached after setData, so the initial setChecked from the stored value
        // sends no request. Any later toggle posts "1" for on and "0" for off.
        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    changeSound("1");
                }else {
                    changeSound("0");
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.logout_text, R.id.weixinbind_linear, R.id.phone_linear})
    public void setViewOnclicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.logout_text:
                //退出登录
                new DialogUtils(mContext).builder()
                        .setTitle("退出登录")
                        .setMsg("是否退出登录")
                        .setMakesureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setLogout();
                                startActivity(new Intent(mContext, LoginActivity.class));
                                getActivity().finish();
                            }
                        })
                        .setCancleButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
                break;
            case R.id.weixinbind_linear:
                // A non-empty wxid means an account is already bound, so the tap removes the
                // authorization and marks an unbind. Otherwise the tap fetches the WeChat profile
                // and marks a bind.
                if (!TextUtils.isEmpty(userBean.getWxid())) {
                    UMShareAPI.get(mContext).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    weixinType = "2";
                } else {
                    UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    weixinType = "1";
                }
                break;
            case R.id.phone_linear:
                // Opens the phone editor with the current number; its answer comes back to
                // onFragmentResult under REQUEST_PHONE_CODE.
                startForResult(ModifyPhoneFragment.newInstance(userBean.getMobile()), REQUEST_PHONE_CODE);
                break;

        }
    }

    /**
     * Shared by both WeChat actions. Only onComplete carries the flow on: errors show a toast and
     * log the throwable, and a cancel does nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // For a bind, the profile map supplies unionid as wxid, along with the picture, name
            // and gender. For an unbind the map is not read.
            if ("1".equals(weixinType)) {
                mVxBean = new VxBean();
                mVxBean.setWxid(data.get("unionid"));
                mVxBean.setPic(data.get("profile_image_url"));
                mVxBean.setNickname(data.get("name"));
                mVxBean.setSex(data.get("gender"));
            }

            // Called for both actions; the request that gets sent depends on weixinType.
            unbindWeixin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
            LogUtils.e("微信", t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 解绑微信
     */
    private void unbindWeixin() {
        // Posts both binds and unbinds to the same endpoint. The type parameter, taken from
        // weixinType, tells the server which one it is, and only a bind adds the profile fields.
        showDialog();
        //网络访问
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        if ("1".equals(weixinType)) {
            mHashMap.put("wxid", mVxBean.getWxid());
            mHashMap.put("pic", mVxBean.getPic());
            mHashMap.put("nickname", mVxBean.getNickname());

            // Maps the gender text from the WeChat profile: "男" becomes "1", "女" becomes "2", and
            // anything else, null included, becomes "0".
            if ("男".equals(mVxBean.getSex())) {
                mHashMap.put("sex", "1");
            } else if ("女".equals(mVxBean.getSex())) {
                mHashMap.put("sex", "2");
            } else {
                mHashMap.put("sex", "0");
            }
        }

        mHashMap.put("type", weixinType);
        // getSign receives the map as it stands here, so every other parameter must be put in
        // before this line and sign itself after.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.UNBIND_WEIXIN, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                // The answer can arrive after the user left the page and unbind has nulled the views.
                if (weixinbindText == null) {
                    return;
                }
                LogUtils.e("content_解绑微信", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success needs both a status of 200 and a result of 1 in the reply body; any
                // other reply shows the server's message.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    //更新UI

                    if ("1".equals(weixinType)) {
                        // Updating wxid here decides which action the next tap takes in
                        // setViewOnclicked, so the row flips between bind and unbind.
                        userBean.setWxid(mVxBean.getWxid());
                        weixinbindText.setText("解绑微信");
                        weixinbindText.setTextColor(getResources().getColor(R.color.gray_text));
                    } else {
                        // An empty wxid makes TextUtils.isEmpty true, so the next tap binds again.
                        userBean.setWxid("");
                        weixinbindText.setText("去绑定");
                        weixinbindText.setTextColor(getResources().getColor(R.color.red_text));
                    }

                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * 开启/关闭抢单语音提示
     * @param isSound
     */
    private void changeSound(String isSound) {
        // Posts the switch's new state as issound, signed the same way as the WeChat request. The
        // reply is used only to show the server's message when the status is not 200 or the result
        // is not 1.
        showDialog();
        //网络访问
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("issound", isSound);

        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.CHANGE_SOUND, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_开启/关闭抢单语音提示", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Unlike the WeChat reply, this reply touches no view, so it needs no check for a
                // destroyed view.
                if (bean.getStatus() != 200 || bean.getResult() != 1) {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    //初始化数据，获取数据展示
    private void setData() {
        // Fills the views only when the arguments carried user data. A non-empty wxid picks the
        // gray "unbind" label, otherwise the red "bind" label is used, and an issound of exactly
        // "1" turns the switch on.
        if (userBean !=null) {
            phoneText.setText(userBean.getMobile());
            if (!TextUtils.isEmpty(userBean.getWxid())) {
                weixinbindText.setText("解绑微信");
                weixinbindText.setTextColor(getResources().getColor(R.color.gray_text));
            } else {
                weixinbindText.setText("去绑定");
                weixinbindText.setTextColor(getResources().getColor(R.color.red_text));
            }

            if("1".equals(userBean.getIssound())){
                voiceSwitch.setChecked(true);
            }else {
                voiceSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and click listener. A second call on the same binding
        // throws.
        unbinder.unbind();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // REQUEST_PHONE_CODE is the request used when opening ModifyPhoneFragment.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PHONE_CODE:
                    //修改手机号之后修改显示的手机号
                    String phone = data.getString("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    phoneText.setText(phone);
                    userBean.setMobile(phone);
                    break;

            }
        }
    }
}
