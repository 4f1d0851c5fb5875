/*
 * Shows a paged list of orders requested with type "3", with pull-to-refresh and load-more driven
 * by a SmartRefreshLayout. Refresh, the offline retry button and every onSupportVisible set pageNo
 * to 1 and call getOrderList, while load-more raises pageNo first. getOrderList posts a signed
 * request, merges the returned rows into mOrderList (the list the adapter shows) and sends three
 * count titles to TempWorkbenchFragment. Taps inside a row open the detail screen, or through the
 * adapter's text callback open the complaint or one of two wage screens, all started on the
 * grandparent MainFragment.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.AppContext;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.fragment.TempWorkbenchFragment;
import com.welvorix.worker.ui.workbench.adapter.OrderServiceingAdapter;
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

public class OrderServiceingFragment extends BaseFragment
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

    private OrderServiceingAdapter orderServiceingAdapter;

    /**
     * Next page to request; reset to 1 by refresh, retry and visibility, raised by load-more, and
     * stepped back when a later page is empty or fails.
     */
    private int pageNo = 1;

    /**
     * Rows gathered across pages; this instance is what setNewData hands to the adapter.
     */
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderList;
    /**
     * Refers to the rows of the latest non-empty reply; reassigned to the reply's own list each
     * time.
     */
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderTempList;

    /**
     * The bundle is empty; the fragment takes no parameters.
     */
    public static OrderServiceingFragment newInstance()
    {
        Bundle args = new Bundle();
        OrderServiceingFragment fragment = new OrderServiceingFragment();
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
        // The lists and listener must exist before autoRefresh and before any getOrderList call.
        initRecycle();
        // Fires onRefresh for page 1; onSupportVisible also requests page 1 each time the fragment
        // becomes visible.
        smartrefreshlayout.autoRefresh();
    }

    @Override
    public void onSupportVisible()
    {
        // Every time the fragment becomes visible, page 1 is asked for again; the reply replaces
        // the rows, so coming back shows current orders.
        super.onSupportVisible();
        pageNo = 1;
        getOrderList("3");
    }

    private void initRecycle()
    {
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
        orderServiceingAdapter = new OrderServiceingAdapter(R.layout.item_orderserviceing);
        recycleviewOrder.setAdapter(orderServiceingAdapter);

        orderServiceingAdapter.setOnItemChildClickListener(itemChildClickListener);
        orderServiceingAdapter.setOnClickMyTextView(onClickMyTextView);

        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // The list is not cleared here, so old rows stay on screen until the page-1 reply
                // replaces them.
                pageNo = 1;
                getOrderList("3");
                // The indicator closes after 1000 ms whether or not the reply has arrived.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Raised before the request; an empty or failed page makes the callbacks lower it
                // again.
                pageNo = pageNo + 1;
                getOrderList("3");
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void getOrderList(String type)
    {

        // Built on every call but shown only when offline; its button clears the rows and restarts
        // from page 1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wify_isnull, null);
        view.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pageNo = 1;
                mOrderList.clear();
                getOrderList("3");
            }
        });
        // When offline, the shown list is emptied, the retry view is set as the empty view, and no
        // request is sent.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()))
        {
            mOrderList.clear();
            orderServiceingAdapter.setNewData(mOrderList);
            orderServiceingAdapter.setEmptyView(view);
            return;
        }

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The reply is read by the page it asked for; a later refresh or load-more moves pageNo.
        final int page = pageNo;
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("type", type);
        // Must come after every other put, since getSign receives the whole map.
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
                // Success means status 200 and result 1; otherwise the server message is shown as
                // a toast and the rows stay as they are.
                if(mOrderBean.getStatus()==200&&mOrderBean.getResult()==1)
                {
                    // A page-1 reply replaces the list instead of appending.
                    if (page == 1) //说明是第一页，下拉刷新
                    {
                        mOrderList.clear();
                    }
                    // Example: 4 rows from page 1 plus 1 row from page 2 leave mOrderList with 5
                    // rows, page 1 first.
                    if (mOrderBean.getData()!=null&&mOrderBean.getData().getData().size() > 0)
                    {
                        mOrderTempList.clear();
                        mOrderTempList = mOrderBean.getData().getData();
                        mOrderList.addAll(mOrderTempList);
                        orderServiceingAdapter.setNewData(mOrderList);
                    }
                    else //数据为空
                    {
                        // Empty page: the rows are kept and order_null shows when there are none;
                        // pageNo drops by one, e.g. from 3 to 2, so the next load-more retries
                        // page 3.
                        orderServiceingAdapter.setNewData(mOrderList);

                        View view = LayoutInflater.from(mContext).inflate(R.layout.order_null, null);
                        orderServiceingAdapter.setEmptyView(view);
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
     * Only taps on detail_text are handled; they open ServiceDetailFragment with the row's id.
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener()
    {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
        {
            //查看详情
            OrderBean.DataBeanXX.DataBeanX mDataBean = (OrderBean.DataBeanXX.DataBeanX) adapter.getData().get(position);
            switch (view.getId())
            {
                case R.id.detail_text: //查看详情
                    ((MainFragment)getParentFragment().getParentFragment()).start(ServiceDetailFragment.newInstance(mDataBean.getId()));
                    break;
            }
        }
    };
    /**
     * Receives a view type string and the row it belongs to from OrderServiceingAdapter.
     */
    OrderServiceingAdapter.OnClickMyTextView onClickMyTextView = new OrderServiceingAdapter.OnClickMyTextView()
    {
        @Override
        public void myTextViewClick(String viewtype, OrderBean.DataBeanXX.DataBeanX mDataBeanX)
        {
            switch (viewtype)
            {
                // Type "4" opens ComplaintsFragment for the row's id.
                case "4"://投诉
                    ((MainFragment)getParentFragment().getParentFragment()).start(ComplaintsFragment.newInstance(mDataBeanX.getId()));
                    break;
                // Units "3" opens WageFragment with the sorderid; any other units value opens
                // WageTimeFragment with the units instead; both also get "1", the id and the last
                // date.
                case "13"://申请工资
                    //取出单位
                    if(mDataBeanX.getUnits().equals("3"))
                    {
                        ((MainFragment)getParentFragment().getParentFragment()).start(WageFragment.newInstance("1",mDataBeanX.getId(),mDataBeanX.getSorderid(),mDataBeanX.getLastdate()));

                    }
                    else
                    {
                        ((MainFragment)getParentFragment().getParentFragment()).start(WageTimeFragment.newInstance("1",mDataBeanX.getId(),mDataBeanX.getUnits(),mDataBeanX.getLastdate()));
                    }
                    break;
                // Any other view type does nothing.
                default:
                    break;
            }
        }

    };

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Only the bindings are released; this fragment holds no EventBus registration or adapter
        // timers to end.
        unbinder.unbind();
    }
}
