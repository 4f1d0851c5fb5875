/*
 * Shows the signed-in user's messages in a list, loaded once when the view is created. The adapter
 * starts empty and is filled from the reply to a single MESSAGE_LIST request; the back button
 * closes the screen.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageListBean;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

/**
 * 消息中心：用户的消息（标题、内容、时间）；打开即标记为已读
 */
public class MessageFragment extends BaseFragment {

    /**
     * Holds only what the latest successful reply supplied.
     */
    private BaseQuickAdapter<MessageListBean.DataBeanX.DataBean, BaseViewHolder> mAdapter;

    public static MessageFragment newInstance(UserInfoBean userInfoBean) {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("消息中心");
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the title, the content, and the date passed through
        // StringUtils.formatDate.
        mAdapter = new BaseQuickAdapter<MessageListBean.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, MessageListBean.DataBeanX.DataBean item) {
                helper.setText(R.id.name_text, item.getTitle())
                        .setText(R.id.content_text, item.getContent())
                        .setText(R.id.date_text, StringUtils.formatDate(item.getDate()));
            }
        };
        recyclerView.setAdapter(mAdapter);
        // Requested after the adapter is attached, because onSuccess writes straight into
        // mAdapter.
        getMessageList();
        return view;
    }

    /**
     * type "2"：取消息列表并标记为已读（工作台以 type "1" 只取未读数）
     */
    private void getMessageList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", AppConfig.PLATFORM);
        mHashMap.put("type", "2");
        // The sign covers the four fields put before it, so it has to be the last entry.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.MESSAGE_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MessageListBean bean = new Gson().fromJson(response, MessageListBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // Replaces the whole list with the inner data list of the reply.
                    mAdapter.setNewData(bean.getData().getData());
                } else {
                    // A refused request leaves the list empty and shows the server's message. No
                    // failure callback is overridden here, so a network error leaves the list as
                    // it was.
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }
}
