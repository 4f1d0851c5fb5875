/*
 * Lists the logged-in user's service evaluations in a pull-to-refresh RecyclerView. onCreateView
 * builds the header, the adapter and the refresh layout, then calls autoRefresh, which fires the
 * refresh listener and so getEvaluate. Each response stops the refresh spinner, and a successful
 * one replaces the adapter's data with the returned list. Load-more is off, so every refresh
 * fetches the whole list again.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.EvaluateBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * 服务评价：雇主对阿姨的评价
 */
public class EvaluateFragment extends BaseFragment {

    private SmartRefreshLayout smartrefreshlayout;
    /**
     * Created in onCreateView and refilled by each successful getEvaluate through setNewData.
     */
    private BaseQuickAdapter<EvaluateBean.DataBean, BaseViewHolder> mAdapter;

    public static EvaluateFragment newInstance() {
        return new EvaluateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_list, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("服务评价");
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        RecyclerView recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<EvaluateBean.DataBean, BaseViewHolder>(R.layout.item_evaluate) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateBean.DataBean item) {
                // The time line joins catename and the short-formatted adddate with two spaces.
                helper.setText(R.id.name_text, item.name)
                        .setText(R.id.content_text, item.content)
                        .setText(R.id.time_text, item.catename + "  " + StringUtils.formatDateShort(item.adddate));
                ((RatingBar) helper.getView(R.id.star_bar)).setRating(item.star);
            }
        };
        recycleview.setAdapter(mAdapter);
        smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
        // Without paging, a pull is the only way to reload.
        smartrefreshlayout.setEnableLoadMore(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getEvaluate();
            }
        });
        // The first load takes the same path as a manual pull: spinner shown, onRefresh fired,
        // then getEvaluate.
        smartrefreshlayout.autoRefresh();
        return view;
    }

    private void getEvaluate() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The sign covers only id and uuid, the entries present when it is computed.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_EVALUATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The spinner stops before parsing, so it ends even when the server reports an
                // error.
                smartrefreshlayout.finishRefresh();
                LogUtils.e("content_服务评价", content);
                EvaluateBean bean = new Gson().fromJson(content, EvaluateBean.class);
                // Both status 200 and result 1 are needed; otherwise the server's msg is toasted
                // and the current items stay.
                if (bean.status == 200 && bean.result == 1) {
                    // A fresh empty view is set on each success and shows "暂无评价", 200 px from the
                    // top, when the new data has no items.
                    TextView empty = new TextView(mContext);
                    empty.setText("暂无评价");
                    empty.setGravity(Gravity.CENTER);
                    empty.setPadding(0, 200, 0, 0);
                    mAdapter.setEmptyView(empty);
                    mAdapter.setNewData(bean.data);
                } else {
                    ToastUtils.show(mContext, bean.msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure only stops the spinner, so the previously shown items remain.
                smartrefreshlayout.finishRefresh();
            }
        });
    }
}
