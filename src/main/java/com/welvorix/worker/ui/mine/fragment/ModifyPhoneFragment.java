/*
 * Lets the user change the bound phone number in two steps: request an SMS code for a new number,
 * then submit that number with the code. The number typed in phoneEdit is read again on every
 * click, so each request uses whatever the field holds at that moment. A confirmed code request
 * starts the 60-second CountDownTimer that locks the resend link. A confirmed change hands the
 * number back under "phone" with RESULT_OK and pops the fragment. The current number shown at the
 * top comes only from the "mobile" argument set by newInstance.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.BaseMethod;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.RSAUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

/**
 * 修改手机号：新手机号与短信验证码；成功后把新号码（"phone"）交回打开它的设置页
 */
public class ModifyPhoneFragment extends BaseFragment implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText phonecodeEdit;
    private TextView codeGetText;
    /**
     * Created in onCreateView and cancelled in onDestroyView; it is started only after the server
     * confirms that a code was sent.
     */
    private CountDownTimer time;

    /**
     * The given mobile is only displayed as the current number; neither request sends it.
     */
    public static ModifyPhoneFragment newInstance(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        ModifyPhoneFragment fragment = new ModifyPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("修改手机号");
        ((TextView) view.findViewById(R.id.old_phone_text)).setText("当前手机号：" + getArguments().getString("mobile"));
        phoneEdit = view.findViewById(R.id.phone_edit);
        phonecodeEdit = view.findViewById(R.id.phonecode_edit);
        codeGetText = view.findViewById(R.id.code_get_text);
        codeGetText.setOnClickListener(this);
        view.findViewById(R.id.title_back).setOnClickListener(this);
        view.findViewById(R.id.makesure_text).setOnClickListener(this);
        // 60 秒内不能再次获取验证码
        time = new CountDownTimer(60000, 1000) {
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
        };
        return view;
    }

    @Override
    public void onClick(View view) {
        // Read before the switch so that the code request and the confirm branch use the same
        // trimmed text; the back button ignores it.
        String phone = phoneEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.code_get_text:
                // Both the 11-character length and StringUtils.isMobile must pass before the
                // network is checked, and failing either shows the same prompt.
                if (phone.length() == 11 && StringUtils.isMobile(phone)) {
                    if (!MyOKHttpclient.isNetworkAvailable()) {
                        ToastUtils.show(mContext, "无网络链接");
                    } else {
                        getPhoneCode(phone);
                    }
                } else {
                    ToastUtils.show(mContext, "请输入正确手机号");
                }
                break;
            case R.id.makesure_text:
                // Confirm checks the network first, then an empty number, then an empty code, and
                // reports only the first check that fails; this branch does not check the number's
                // format.
                if (!MyOKHttpclient.isNetworkAvailable()) {
                    ToastUtils.show(mContext, "无网络链接");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(phonecodeEdit.getText().toString().trim())) {
                    ToastUtils.show(mContext, "请输入验证码");
                } else {
                    changeMobile(phone, phonecodeEdit.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 获取短信验证码（手机号 RSA 加密）
     */
    private void getPhoneCode(String phone) {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Only the mobile is RSA-encrypted, using the public key built from BaseMethod.GY; type,
        // mod and platform go as plain strings.
        mHashMap.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
        mHashMap.put("type", "3");//修改手机号
        mHashMap.put("mod", "1");
        mHashMap.put("platform", AppConfig.PLATFORM);
        // The sign is computed over the map as filled so far, so it must be the last entry put; a
        // field added after this line would not be covered by it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取验证码", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // Both status 200 and result 1 are required. Any other reply shows the server's
                // msg and leaves the resend link clickable, because the timer is not started.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    time.start();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    /**
     * 修改手机号
     */
    private void changeMobile(final String phone, String code) {
        // The dialog opened here is dismissed on both the success path and the failure path of the
        // request.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        // The logged-in user's id and uuid from mLoginBean identify the account. The new mobile
        // goes in plain text here, unlike in getPhoneCode.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("mobile", phone);
        mHashMap.put("msgcode", code);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.CHANGE_MOBILE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_修改手机号", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    // The result is set before pop so that the opening page receives the new
                    // number under "phone".
                    setFragmentResult(RESULT_OK, bundle);
                    pop();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks so that they do not update codeGetText after the view is gone.
        time.cancel();
    }
}
