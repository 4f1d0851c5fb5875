/*
 * Sends free-text feedback for the signed-in user. One click handler serves both the back button
 * and the submit button. Submit checks the text, shows a progress dialog, posts the text with
 * ADD_FEEDBACK, and closes the screen when the server accepts it.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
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
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

/**
 * 问题反馈
 */
public class QuestionFeedbackFragment extends BaseFragment implements View.OnClickListener {

    private EditText contentEdit;

    public static QuestionFeedbackFragment newInstance() {
        return new QuestionFeedbackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("问题反馈");
        contentEdit = view.findViewById(R.id.content_edit);
        view.findViewById(R.id.title_back).setOnClickListener(this);
        view.findViewById(R.id.submit_text).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Any view other than title_back is treated as submit, so a new clickable view registered
        // with this listener would also send the feedback.
        if (view.getId() == R.id.title_back) {
            _mActivity.onBackPressed();
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请输入反馈内容");
            return;
        }
        // Both callbacks dismiss the dialog, so every request that gets an answer or fails also
        // ends it.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("content", content);
        // Signed over id, uuid and content, the last three entries put before it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.ADD_FEEDBACK, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_问题反馈", response);
                MessageBean bean = new Gson().fromJson(response, MessageBean.class);
                // Only status 200 with result 1 is success; any other reply shows the server's
                // message and keeps the typed text.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(mContext, "提交成功");
                    pop();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure only the dialog closes, and the text stays for another try.
                dismissDialog();
            }
        });
    }
}
