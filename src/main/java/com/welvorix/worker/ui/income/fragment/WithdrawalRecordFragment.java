/*
 * Shows the withdrawal history. It reuses the bill-detail layout with its own title and a row
 * layout for withdrawals. A signed id/uuid request to GET_DRAWLIST runs when the view is created
 * and on each pull-to-refresh. An accepted reply replaces every row with the reply's BillBean
 * data, and a rejected one shows the server's msg. The back button goes through the activity's
 * back handling.
 */
package com.welvorix.worker.ui.income.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.BillBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.income.adapter.WithdrawalRecordAdapter;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * 提现记录 (the bill list's layout, one row per withdrawal)
 */
public class WithdrawalRecordFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;
    /**
     * Created in onViewCreated; each accepted reply replaces all of its rows.
     */
    private WithdrawalRecordAdapter mAdapter;

    public static WithdrawalRecordFragment newInstance() {
        Bundle args = new Bundle();
        WithdrawalRecordFragment fragment = new WithdrawalRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the bill-detail layout, so that layout must contain title_back, title_text,
        // recycleview and smartrefreshlayout.
        View view = inflater.inflate(R.layout.fragment_billdetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the title that the shared layout shows for bills.
        titleText.setText("提现记录");
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WithdrawalRecordAdapter(R.layout.item_withdrawal_record);
        recycleview.setAdapter(mAdapter);
        // Load-more stays at the library default here; only refresh triggers a request.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRecordList();
                // The spinner closes after a fixed 1000 ms, even if the reply comes later.
                refreshLayout.finishRefresh(1000);
            }
        });
        getRecordList();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        // Leaving this page is handed to the activity's back handling.
        _mActivity.onBackPressed();
    }

    /**
     * 获取提现记录接口
     */
    private void getRecordList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The sign covers only id and uuid, since this request has no other parameters.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_DRAWLIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取提现记录接口", content);
                BillBean bean = new Gson().fromJson(content, BillBean.class);
                // Success needs both status 200 and result 1.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    mAdapter.setNewData(bean.getData());
                } else {
                    // On a rejected reply the rows from the last load stay as they were.
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
