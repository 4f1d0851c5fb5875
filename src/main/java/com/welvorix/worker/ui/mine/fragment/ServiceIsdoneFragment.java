/*
 * Lists the logged-in user's finished orders as a paged list with pull-to-refresh and load-more.
 * pageNo is the shared state: refresh resets it to 1, load-more raises it before the request, and
 * getOrderList lowers it again when a page fails or comes back empty, so the next load-more asks
 * for the same page. Results build up in mOrderList, which also backs item clicks; a click opens
 * ServiceDetailFragment with that order's id. autoRefresh at the end of onCreateView triggers the
 * first load.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的服务：已完成的订单，分页；点一行进入订单详情
 */
public class ServiceIsdoneFragment extends BaseFragment {

    private SmartRefreshLayout smartrefreshlayout;
    private BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> mAdapter;
    /**
     * Cleared on page 1 and appended to on later pages. The adapter is handed this same list, so
     * click positions index straight into it.
     */
    private final List<OrderBean.DataBeanXX.DataBeanX> mOrderList = new ArrayList<>();
    /**
     * The 1-based page number sent as "page". It changes before each request and is rolled back
     * when the request fails.
     */
    private int pageNo = 1;

    public static ServiceIsdoneFragment newInstance() {
        return new ServiceIsdoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_list, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("我的服务");
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        RecyclerView recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder>(R.layout.item_finish_order) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {
                // The time line is the start and end dates joined by "-". The address is adres and
                // deadres run together with no separator. Name and mobile are split by four
                // spaces.
                helper.setText(R.id.catename_text, item.getCatename())
                        .setText(R.id.state_text, item.getStatus().getText())
                        .setText(R.id.time_text, StringUtils.formatDate(item.getStartdate()) + "-" + StringUtils.formatDate(item.getEnddate()))
                        .setText(R.id.address_text, item.getAdres() + item.getDeadres())
                        .setText(R.id.message_text, item.getName() + "    " + item.getMobile())
                        .setText(R.id.price_text, "¥" + item.getPrice());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mOrderList, which matches the adapter's rows because
                // setNewData is given that list.
                start(ServiceDetailFragment.newInstance(mOrderList.get(position).getId()));
            }
        });
        recycleview.setAdapter(mAdapter);
        smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
        smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                getOrderList();
            }
        });
        // Fires onRefresh, which sets pageNo to 1 and loads the first page.
        smartrefreshlayout.autoRefresh();
        return view;
    }

    private void getOrderList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page", String.valueOf(pageNo));
        // Page and limit are signed together with id and uuid; the page size comes from
        // AppConfig.pageSize.
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_FINISH_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Both finish calls run on every success, whichever gesture started the load, so
                // no spinner is left running.
                smartrefreshlayout.finishRefresh();
                smartrefreshlayout.finishLoadMore();
                LogUtils.e("content_我的服务", content);
                OrderBean bean = new Gson().fromJson(content, OrderBean.class);
                // On a bad status or result, the load-more increment is undone so the same page is
                // tried again. Page 1 is never lowered below 1.
                if (bean.getStatus() != 200 || bean.getResult() != 1) {
                    ToastUtils.show(mContext, bean.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    return;
                }
                // Refresh replaces the list, because clearing happens only for page 1; page 3, for
                // example, is appended after pages 1 and 2.
                if (pageNo == 1) {
                    mOrderList.clear();
                }
                // An empty page 1 skips the toast and falls through to the empty view. An empty
                // later page rolls back the page number.
                if (bean.getData().getData().isEmpty() && pageNo > 1) {
                    // 没有更多：页码退回，下次上拉仍取这一页
                    pageNo--;
                    ToastUtils.show(mContext, "没有更多了");
                }
                mOrderList.addAll(bean.getData().getData());
                // A new empty-state view is built and set on each successful reply; it appears
                // only while mOrderList has no rows.
                TextView empty = new TextView(mContext);
                empty.setText("暂无已完成的服务");
                empty.setGravity(Gravity.CENTER);
                empty.setPadding(0, 200, 0, 0);
                mAdapter.setEmptyView(empty);
                // The same list reference is passed every time, so the adapter shows all orders
                // gathered so far.
                mAdapter.setNewData(mOrderList);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smartrefreshlayout.finishRefresh();
                smartrefreshlayout.finishLoadMore();
                // A network failure undoes a load-more increment in the same way a bad status
                // does.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }
}
