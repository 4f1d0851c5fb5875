/*
 * Signs a worker in, either with a phone number plus an SMS code or through an authorization on
 * SHARE_MEDIA.WEIXIN via UMShareAPI. Taps routed through onViewClicked validate the inputs and
 * then call getPhoneCode, logIn or the authorization, whose authListener calls fastLogIn. Each
 * request puts its parameters in a HashMap, adds a sign computed over them last, and posts the map
 * with MyOKHttpclient. A successful login stores the returned LoginBean in AppConfig, sets the
 * isLogin preference and replaces this screen with MainActivity. TimeCount locks the code button
 * for a minute once a code is sent, and showDialog and dismissDialog bracket the phone login
 * request with a full-screen loading popup.
 */
package com.welvorix.worker.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvorix.worker.BindPhoneActivity;
import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.LoginBean;
import com.welvorix.worker.bean.PhonecodeBean;
import com.welvorix.worker.bean.VxBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.BaseMethod;
import com.welvorix.worker.utils.HelpUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.RSAUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {

    /**
     * ButterKnife fills these view fields in onCreate, so they stay null until ButterKnife.bind
     * has run.
     */
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_get_text)
    TextView codeGetText;
    @BindView(R.id.login_weixin_image)
    ImageView loginWeixinImage;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.invite_code_edit)
    EditText inviteCodeEdit;
    @BindView(R.id.agreement_linear)
    LinearLayout agreementLinear;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    /**
     * Set to this activity in onCreate and passed to the HTTP, toast, preference and layout
     * helpers.
     */
    private Context mContext;
    /**
     * Holds the latest popup created by showDialog; each call replaces the reference, and
     * dismissDialog closes only the one held here.
     */
    private PopupWindow mPopupWindow;
    /**
     * Built from the authorization result; fastLogIn sends its wxid, and when the server asks for
     * a phone binding the whole object is passed on to BindPhoneActivity.
     */
    private VxBean mVxBean;
    /**
     * Created once in onCreate and started only after the server confirms that a code was sent.
     */
    private TimeCount time;

    /**
     * These are re-read from the input fields on each tap, so logIn and getPhoneCode use the
     * values captured by the most recent onViewClicked.
     */
    private String phone;
    private String phoneCode;
    private String inviteCode;

    public LoginBean mLoginBean;


    /**
     * Receives the result of getPlatformInfo; only onComplete continues the login, while an error
     * is just logged and a cancel does nothing, leaving the user on this screen.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The values are read from the result map by key, so a key the platform leaves out
            // gives a null field.
            mVxBean = new VxBean();
            mVxBean.setWxid(data.get("unionid"));
            mVxBean.setPic(data.get("profile_image_url"));
            mVxBean.setNickname(data.get("name"));
            mVxBean.setSex(data.get("gender"));
            // 授权数据含访问令牌，只记录昵称
            LogUtils.e("微信",String.valueOf(data.get("name")));
            // The server login starts straight from the callback, with no loading popup shown.
            fastLogIn();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.e("微信",t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        ButterKnife.bind(this);
        // 60000 ms in total with 1000 ms ticks gives about sixty onTick calls before onFinish
        // re-enables the button.
        time = new TimeCount(60000,1000);

        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // The screen does not wait for the answer, and both login buttons work whatever the
            // user grants.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
    }

    /**
     * Results of the request made in onCreate arrive here and are not acted on, so nothing on this
     * screen depends on which permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    @OnClick({R.id.agreement_linear, R.id.code_get_text, R.id.login_text, R.id.login_weixin_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Opens LoadUrlActivity on HttpUtils.AGREEMENT, with comefrom set to 1 in the extras.
            case R.id.agreement_linear://协议
                Intent intent = new Intent(LoginActivity.this,LoadUrlActivity.class);
                Bundle b = new Bundle();
                b.putInt("comefrom", 1);
                b.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.code_get_text://验证码
                phone = phoneEdit.getText().toString().trim();
                // A code is requested only for an 11-character value that StringUtils.isMobile
                // accepts, and only while the network is reachable; for example, a 10-digit entry
                // fails the length test and shows the toast.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && StringUtils.isMobile(phone)) {
                    if (!MyOKHttpclient.isNetworkAvailable()) {
                        ToastUtils.show(mContext, "无网络链接");
                    } else {

                        getPhoneCode();
                    }
                } else {
                    ToastUtils.show(this, "请输入正确手机号");
                }
                break;
            case R.id.login_text://登录
                // The network check comes first, so an offline tap returns before any field is
                // read.
                if (!MyOKHttpclient.isNetworkAvailable()) {
                    ToastUtils.show(mContext, "无网络链接");
                    return;
                }
                phone = phoneEdit.getText().toString().trim();
                phoneCode = phonecodeEdit.getText().toString().trim();
                inviteCode = inviteCodeEdit.getText().toString().trim();

                // Only emptiness is checked here: the phone format is not tested, and the invite
                // code is validated inside logIn, which may still stop the request.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                    break;
                }
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    break;
                }
                logIn();
                break;
            case R.id.login_weixin_image://微信登录
                // The result comes back asynchronously through authListener.
                UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * 快速登录接口(微信登录)
     */
    private void fastLogIn() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // mod 3 sends a login keyed by wxid alone, with no mobile or code.
        mHashMap.put("mod", "3");//登录类型：快速登陆
        mHashMap.put("wxid", mVxBean.getWxid());//微信id
        mHashMap.put("source", "2");
        // The sign is computed over the map as it stands, so it must be the last entry added; a
        // parameter put after this line would not be covered by it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_登录接口", content.toString());
                LoginBean loginBean = new Gson().fromJson(content.toString(), LoginBean.class);
                // Result 1 is a completed login; result 10 with errCode "1" means the account
                // still needs a phone number; any other outcome shows the server's msg.
                if (loginBean.getStatus() == 200 && loginBean.getResult() == 1) {
                    HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                    // The login flag and the stored user are saved before MainActivity starts,
                    // because finish() closes this screen right after.
                    AppConfig.getAppConfig(mContext).setUser(loginBean);
                    //跳转主页
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (loginBean.getStatus() == 200 && loginBean.getResult() == 10) {
                    if(loginBean.getData().getErrCode().equals("1")){
                        Intent intent = new Intent(LoginActivity.this,BindPhoneActivity.class);

                        Bundle bundle = new Bundle();
                        // The VxBean travels as a Serializable extra under the key data, so
                        // BindPhoneActivity receives the same profile.
                        bundle.putSerializable("data",mVxBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                    }
                } else {
                    ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 登录接口
     */
    private void logIn() {
        // The popup goes up before the invite code is checked, so the early return below has to
        // call dismissDialog.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("mobile", phone);//手机号
        mHashMap.put("mod", "2");//登录类型：验证码方式
        mHashMap.put("msgcode", phoneCode);//验证码
        mHashMap.put("source", "2");
        // An invite code is optional; when given, it must pass the same 11-character mobile check
        // as the phone number and is sent as partner.
        if (!TextUtils.isEmpty(inviteCode)) {
            if (inviteCode.length() == 11 && StringUtils.isMobile(inviteCode)) {
                mHashMap.put("partner", inviteCode);
            } else {
                dismissDialog();
                ToastUtils.show(mContext, "请输入正确的邀请码");
                return;
            }
        }
        // The JPush registration ID is added before the sign is computed, so the sign covers it
        // like the other fields.
        mHashMap.put("pushid", JPushInterface.getRegistrationID(mContext));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The popup is closed before the response is parsed, and onFailure closes it too,
                // so it goes away whatever the server returns.
                dismissDialog();
                LogUtils.e("content_登录接口", content.toString());
                LoginBean loginBean = new Gson().fromJson(content.toString(), LoginBean.class);
                // Unlike fastLogIn, this has no phone-binding branch: any result other than status
                // 200 with result 1 just shows msg.
                if (loginBean.getStatus() == 200 && loginBean.getResult() == 1) {

                    HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                    AppConfig.getAppConfig(mContext).setUser(loginBean);
                    //跳转主页
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(LoginActivity.this, loginBean.getMsg());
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
     * 获取短信验证码
     */
    private void getPhoneCode() {

        final HashMap<String, String> mHashMap = new HashMap<>();
        // The number is RSA-encrypted with the public key parsed from BaseMethod.GY before the
        // sign is computed, so the sign covers the encrypted string rather than the plain number.
        mHashMap.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
        mHashMap.put("type", "2");//登录
        mHashMap.put("mod", "1");
        mHashMap.put("platform", AppConfig.PLATFORM);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取验证码", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取验证码", content.toString());
                PhonecodeBean phonecodeBean = new Gson().fromJson(content.toString(), PhonecodeBean.class);
                // The countdown starts only on a confirmed send; after a failure the button stays
                // clickable so the user can try again.
                if (phonecodeBean.getStatus() == 200 && phonecodeBean.getResult() == 1) {
                    time.start();
                } else {
                    ToastUtils.show(LoginActivity.this, phonecodeBean.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("获取验证码失败", error.toString() + "");
            }
        });
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // The popup fills the whole window and takes focus, so it covers the form while the
        // request runs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_image, null);
        ImageView loadingImage = view.findViewById(R.id.loading_image);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击外部popueWindow消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AlertDialogStyle);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Glide loads R.drawable.loading into the popup's image after the popup is shown.
        Glide.with(mContext)
                .load(R.drawable.loading)
                .into(loadingImage);
    }

    /**
     * 获取验证码定时器
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys the button, blocks clicks and shows the whole seconds left; for
            // example, 45500 ms remaining prints 45 through integer division.
            codeGetText.setTextColor(Color.parseColor("#999999"));
            codeGetText.setClickable(false);
            codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button is re-enabled in red, ready for another
            // getPhoneCode.
            codeGetText.setText("重新获取验证码");

            codeGetText.setClickable(true);
            codeGetText.setTextColor(Color.parseColor("#FF2B2B"));
        }
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        // Does nothing when showDialog has never run or when the popup is no longer showing.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

}
