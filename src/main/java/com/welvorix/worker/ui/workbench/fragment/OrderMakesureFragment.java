/*
 * Shows a paged list of orders requested with type "2" inside a SmartRefreshLayout that offers
 * pull-to-refresh and load-more. Refresh, the offline retry button, an OrderFreshEvent whose from
 * is "1", and a push of type "10" or "17" all set pageNo to 1 and call getOrderList, while
 * load-more raises pageNo first. getOrderList posts a signed request and, on success, merges the
 * returned rows into mOrderList, the list the adapter shows, then sends three count titles to
 * TempWorkbenchFragment. The fragment is registered with EventBus from onViewCreated until
 * onDestroyView, which also cancels the adapter's timers.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.AppContext;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.JpushBean;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.bean.OrderFreshEvent;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.fragment.TempWorkbenchFragment;
import com.welvorix.worker.ui.workbench.adapter.OrderMakesureAdapter;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMakesureFragment extends BaseFragment
{
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.recycleview_order)
    RecyclerView recycleviewOrder;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;

    /**
     * Rebuilt on every successful reply that carries data, as three titles with counts from that
     * reply.
     */
    private List<String> tabTitleList;

    private OrderMakesureAdapter orderMakesureAdapter;

    @BindView(R.id.message_text)
    TextView messageText;
    /**
     * Next page to request: 1 after any reset, raised by load-more, and stepped back by one when a
     * later page comes back empty or fails, so the next load-more asks for that page again.
     */
    private int pageNo = 1;

    /**
     * Rows gathered across pages; this same instance is handed to setNewData, so clearing it
     * empties what the adapter shows once the adapter is notified.
     */
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderList;
    /**
     * Refers to the rows of the latest non-empty reply; it is reassigned to the reply's own list
     * each time.
     */
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderTempList;

    /**
     * The bundle is empty; the fragment takes no parameters.
     */
    public static OrderMakesureFragment newInstance()
    {
        Bundle args = new Bundle();
        OrderMakesureFragment fragment = new OrderMakesureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.item_orderlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView; freshOrderList and Jpush receive events only
        // between the two.
        EventBus.getDefault().register(this);
        // The lists and the refresh listener must exist before autoRefresh, whose onRefresh clears
        // mOrderList.
        initRecycle();
        // Fires onRefresh, which makes the first request for page 1.
        smartrefreshlayout.autoRefresh();

        messageText.setVisibility(View.VISIBLE);
    }

    private void initRecycle()
    {
        // The lists are created here rather than where they are declared, so anything touching
        // them must run after initRecycle.
        tabTitleList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        mOrderTempList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        recycleviewOrder.setHasFixedSize(true);
        recycleviewOrder.setNestedScrollingEnabled(false);
        recycleviewOrder.setLayoutManager(linearLayoutManager);
        orderMakesureAdapter = new OrderMakesureAdapter(R.layout.item_ordermakesure);
        recycleviewOrder.setAdapter(orderMakesureAdapter);

        orderMakesureAdapter.setOnItemChildClickListener(onItemChildClickListener);

        // Touches on the list are ignored while a refresh runs.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Clearing and notifying before the request makes old rows vanish at once; the
                // page-1 reply clears the list again anyway.
                pageNo = 1;
                mOrderList.clear();
                orderMakesureAdapter.notifyDataSetChanged();
                getOrderList("2");
                // The indicator closes after 1000 ms whether or not the reply has arrived.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Raised before the request; if that page comes back empty or fails, the callbacks
                // lower pageNo again.
                pageNo = pageNo + 1;
                getOrderList("2");
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void getOrderList(String type)
    {

        // The retry view is built on every call but is shown only when offline; its button
        // restarts from page 1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wify_isnull, null);
        view.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pageNo = 1;
                mOrderList.clear();
                getOrderList("2");
            }
        });
        // When offline, the shown list is emptied, the retry view becomes the empty view, and no
        // request is sent.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()))
        {
            mOrderList.clear();
            orderMakesureAdapter.setNewData(mOrderList);
            orderMakesureAdapter.setEmptyView(view);
            return;
        }

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // mLoginBean supplies the identity fields.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The reply is read by the page it asked for; a later refresh or load-more moves pageNo.
        final int page = pageNo;
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("type", type);
        // Must stay after every other put, since getSign receives the whole map.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_LIST, mHashMap, new JsonResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);

                LogUtils.e("content_获取阿姨订单列表", content.toString());
                OrderBean mOrderBean = new Gson().fromJson(content.toString(), OrderBean.class);
                // Success means status 200 and result 1; anything else shows the server message as
                // a toast and leaves the list as it is.
                if(mOrderBean.getStatus()==200&&mOrderBean.getResult()==1)
                {
                    // A page-1 reply replaces the list instead of appending to it.
                    if (page == 1) //说明是第一页，下拉刷新
                    {
                        mOrderList.clear();
                    }
                    // Example: with 3 rows shown from page 1, a load-more whose page 2 returns 2
                    // rows leaves mOrderList with 5 rows in request order.
                    if (mOrderBean.getData()!=null&&mOrderBean.getData().getData().size() > 0)
                    {
                        mOrderTempList.clear();
                        mOrderTempList = mOrderBean.getData().getData();
                        mOrderList.addAll(mOrderTempList);
                        orderMakesureAdapter.setNewData(mOrderList);
                    }
                    else //数据为空
                    {
                        // Empty page: the list keeps its rows and the order_null view shows when
                        // it has none; pageNo is stepped back, so after an empty page 3 it returns
                        // to 2.
                        orderMakesureAdapter.setNewData(mOrderList);

                        View view = LayoutInflater.from(mContext).inflate(R.layout.order_null, null);
                        orderMakesureAdapter.setEmptyView(view);
                        //没有更多数据
                        if (pageNo > 1)
                        {
                            pageNo = pageNo - 1;
                        }
                    }
                    // Tab titles change whenever data is present, even when its row list is empty.
                    if (mOrderBean.getData() != null)
                    {
                        tabTitleList.clear();
                        tabTitleList.add("待抢单("+mOrderBean.getData().getRobsum()+")");
                        tabTitleList.add("待确认("+mOrderBean.getData().getAffirmsum()+")");
                        tabTitleList.add("服务中("+mOrderBean.getData().getServesum()+")");
                        TempWorkbenchFragment.setTablayoutTitle(tabTitleList);
                    }
                }
                else
                {
                    ToastUtils.show(mContext,mOrderBean.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                LogUtils.e("content_获取阿姨订单", "失败" + error.toString());

                // Undoes the load-more increment; the shown list is left untouched.
                if (pageNo > 1)
                {
                    pageNo = pageNo - 1;
                }

            }
        });
    }

    /**
     * Only taps on detail_text are handled; they open ServiceItemDetailFragment with the tapped
     * row and "2" through the grandparent MainFragment.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener()
    {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
        {
            //查看详情
            OrderBean.DataBeanXX.DataBeanX mDataBean = (OrderBean.DataBeanXX.DataBeanX) adapter.getData().get(position);
            switch (view.getId())
            {
                case R.id.detail_text: //查看详情
                    ((MainFragment)getParentFragment().getParentFragment()).start(ServiceItemDetailFragment.newInstance(mDataBean,"2"));
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshOrderList(OrderFreshEvent orderFreshEvent)
    {
        // Only events whose from is "1" reload the list; all others are ignored.
        if ("1".equals(orderFreshEvent.getFrom()))
        {
            pageNo = 1;
            mOrderList.clear();
            // Notifying here makes the cleared rows disappear before the reply arrives.
            orderMakesureAdapter.notifyDataSetChanged();
            getOrderList("2");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Jpush(JpushBean jpushBean)
    {
        LogUtils.e("极光", "极光推送处理");
        LogUtils.e("极光", jpushBean.toString());
        // Push types "10" and "17" reload page 1 without clearing first; the page-1 reply replaces
        // the rows.
        if ("10".equals(jpushBean.getType())||"17".equals(jpushBean.getType()))
        {
            pageNo = 1;
            getOrderList("2");
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The adapter is null only if initRecycle never ran.
        if (orderMakesureAdapter != null)
        {
            orderMakesureAdapter.cancelAllTimers();
        }
        // Bindings are dropped, then the fragment leaves EventBus so no handler runs on a
        // destroyed view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
