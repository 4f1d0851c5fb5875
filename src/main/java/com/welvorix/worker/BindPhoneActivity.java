/*
 * Screen that binds a WeChat account, received as a VxBean extra, to a mobile number. The code
 * button checks for an 11-digit mobile, starts a 60-second countdown that disables the button, and
 * requests an SMS code with the phone RSA-encrypted. The login button checks that both fields are
 * non-empty, then posts the phone, code and WeChat profile with a signature. On success it stores
 * the login flag and user, opens MainActivity and finishes. Failures show the server message, and
 * network errors show nothing.
 */
package com.welvorix.worker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvorix.worker.bean.LoginBean;
import com.welvorix.worker.bean.PhonecodeBean;
import com.welvorix.worker.bean.VxBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.activity.LoadUrlActivity;
import com.welvorix.worker.utils.BaseMethod;
import com.welvorix.worker.utils.HelpUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.RSAUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

public class BindPhoneActivity extends Activity {
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.agreement_linear)
    LinearLayout agreementLinear;
    @BindView(R.id.code_get_text)
    TextView codeGetText;
    private Context mContext;

    private TimeCount time;
    private String phone;
    /**
     * WeChat profile from the caller; bindPhone reads wxid, pic, nickname and sex from it.
     */
    private VxBean mVxBean;
    private String phoneCode;
    public LoginBean mLoginBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        mContext = this;
        // 60 000 ms in total with 1 000 ms ticks; onTick shows whole seconds left, so 42 500 ms
        // remaining displays 42.
        time = new TimeCount(60000, 1000);
        // Precondition: the starting Intent must carry extras holding a Serializable VxBean under
        // "data". Without extras this line throws; with the key missing, mVxBean stays null and
        // bindPhone fails.
        mVxBean = (VxBean) getIntent().getExtras().getSerializable("data");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating codeGetText after the activity has been
        // destroyed.
        time.cancel();
    }

    @OnClick({R.id.agreement_linear, R.id.code_get_text, R.id.login_text})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.agreement_linear:
                intent = new Intent(BindPhoneActivity.this, LoadUrlActivity.class);
                bundle = new Bundle();
                bundle.putInt("comefrom", 1);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.code_get_text:
                phone = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // Empty and malformed numbers get the same toast. The countdown starts before
                    // the request is sent, so the button stays disabled even if the request then
                    // fails.
                    if (phone.length() == 11 && StringUtils.isMobile(phone)) {
                        time.start();
                        getPhoneCode();
                    } else {
                        ToastUtils.show(this, "请输入正确手机号");
                    }
                } else {
                    ToastUtils.show(this, "请输入正确手机号");
                }
                break;
            case R.id.login_text:
                phone = phoneEdit.getText().toString().trim();
                phoneCode = phonecodeEdit.getText().toString().trim();
                // Only emptiness is checked here; neither the phone format nor the code is
                // validated locally.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                } else {
                    if (TextUtils.isEmpty(phoneCode)) {
                        ToastUtils.show(this, "请输入验证码");
                    } else {
                        bindPhone();
                    }
                }
                break;
        }
    }

    private void bindPhone() {
        HashMap<String, String> paramsPOST = new HashMap<>();
        paramsPOST.put("mobile", phone);
        paramsPOST.put("msgcode", phoneCode);
        paramsPOST.put("wxid", mVxBean.getWxid());
        paramsPOST.put("pic", mVxBean.getPic());
        paramsPOST.put("nickname", mVxBean.getNickname());
        // Sex maps "男" to 1, "女" to 2 and anything else, null included, to 0; calling equals on
        // the literal keeps a null sex from throwing.
        if ("男".equals(mVxBean.getSex())) {
            paramsPOST.put("sex", "1");
        } else {
            if ("女".equals(mVxBean.getSex())) {
                paramsPOST.put("sex", "2");
            } else {
                paramsPOST.put("sex", "0");
            }
        }
        paramsPOST.put("source", "2");
        // The signature covers only the entries present at this moment, so a parameter must be put
        // before this line to be signed.
        paramsPOST.put("sign", SignUtil.getInstance().getSign(paramsPOST));
        // The mobile is sent here as typed, unlike in getPhoneCode, which RSA-encrypts it.
        MyOKHttpclient.post(mContext, HttpUtils.WXLOGIN_BIND, paramsPOST, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_微信登录绑定手机号接口", content.toString());
                LoginBean userBean = new Gson().fromJson(content.toString(), LoginBean.class);
                // Binding counts as done only when status is 200 and result is 1; any other pair
                // shows the server's msg.
                if (userBean.getStatus() == 200 && userBean.getResult() == 1) {
                    ToastUtils.show(BindPhoneActivity.this, "绑定成功");
                    // The login flag and the user from the response are stored before MainActivity
                    // opens; finish removes this screen so Back does not return to it.
                    HelpUtils.saveConfigBooleanPreference(BindPhoneActivity.this.mContext, "isLogin",
                            true);
                    AppConfig.getAppConfig(mContext).setUser(userBean);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(BindPhoneActivity.this, userBean.getMsg());
                }
            }

            // Network failures go only to the base handler; no message is shown to the user.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //手机号获取验证码
    private void getPhoneCode() {
        HashMap<String, String> paramsPOST = new HashMap<String, String>();
        // The phone bytes are encrypted with the public key parsed from BaseMethod.GY before
        // sending.
        paramsPOST.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(),
                RSAUtils.keyStrToPublicKey
                        (BaseMethod.GY)));
        paramsPOST.put("type", "2");
        paramsPOST.put("mod", "1");
        paramsPOST.put("platform", AppConfig.PLATFORM);
        paramsPOST.put("sign", SignUtil.getInstance().getSign(paramsPOST));
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, paramsPOST,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtils.e("content_获取验证码", content.toString());
                        PhonecodeBean phonecodeBean = new Gson().fromJson(content.toString(),
                                PhonecodeBean.class);
                        // Only a failure is reported. On success nothing is shown, and the
                        // countdown already running is the sole sign that the code was sent.
                        if (phonecodeBean.getStatus() != 200 || phonecodeBean.getResult() != 1) {
                            ToastUtils.show(BindPhoneActivity.this, phonecodeBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
    }

    /**
     * Inner class so the ticks can reach codeGetText. While it runs, the button is grey,
     * unclickable and shows the seconds left; onFinish restores the red colour, clickability and
     * retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeGetText.setTextColor(Color.parseColor("#999999"));
            codeGetText.setClickable(false);
            codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            codeGetText.setText("重新获取验证码");
            codeGetText.setClickable(true);
            codeGetText.setTextColor(Color.parseColor("#FF2B2B"));
        }
    }
}
