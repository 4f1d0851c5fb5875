/*
 * Asks for an email address and sends the order's service contract to it through SEND_CONTRACT,
 * closing the screen when the server accepts. The order id comes from the arguments set by
 * newInstance.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

/**
 * 下载合同：把订单的服务合同发送到填写的邮箱
 */
public class SendEmailFragment extends BaseFragment {

    private String orderid;

    public static SendEmailFragment newInstance(String orderid) {
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderid);
        SendEmailFragment fragment = new SendEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws when the fragment was not created through newInstance, because there are then no
        // arguments.
        orderid = getArguments().getString("orderid");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_email, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("发送合同");
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        final EditText emailEdit = view.findViewById(R.id.email_edit);
        // The address is read and trimmed at tap time and is not checked here; the server's reply
        // message reports any problem with it.
        view.findViewById(R.id.send_text).setOnClickListener(v -> send(emailEdit.getText().toString().trim()));
        return view;
    }

    private void send(String email) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("email", email);
        // The sign is put last, over id, uuid, orderid and email.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.SEND_CONTRACT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // The message is shown for success and refusal alike; only status 200 with result
                // 1 closes the screen. No failure callback is overridden, so a network error
                // leaves the screen as it is.
                ToastUtils.show(mContext, bean.getMsg());
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    pop();
                }
            }
        });
    }
}
