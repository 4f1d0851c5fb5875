/*
 * Shows a paged, pull-to-refresh list of orders the worker can grab, and lets the worker open an
 * order's details or grab it. Each load is a signed POST built in getOrderList. Refresh,
 * load-more, retry, the receive-switch event and push events all reset or advance pageNo and the
 * shared mOrderList before calling it. Each reply either appends rows or, when empty, installs an
 * empty view whose panels depend on isreorder. A successful grab shows a success dialog, reloads
 * the list and posts an OrderFreshEvent, and each list reply also pushes three count titles to
 * TempWorkbenchFragment.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.OpenOrderEvent;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.bean.OrderFreshEvent;
import com.welvorix.worker.bean.PowerBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.fragment.TempWorkbenchFragment;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.workbench.adapter.OrderGrabAdapter;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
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

/**
 * 工作台----订单抢单
 */

public class OrderGrabFragment extends BaseFragment {
    @BindView(R.id.recycleview_order)
    RecyclerView recycleviewOrder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Made visible in onViewCreated with a fixed notice; nothing else changes it.
     */
    @BindView(R.id.message_text)
    TextView messageText;
    /**
     * The 1-based page to request. Load-more raises it before the request. An empty later page or
     * a failed request lowers it again, so the next load-more asks for the same page.
     */
    private int pageNo = 1;
    private OrderGrabAdapter orderGrabAdapter;
    //订单列表
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderList;
    /**
     * Holds the rows of the latest reply only. It is replaced by the reply's own list each time,
     * so it never accumulates. Clearing it first empties only the previous reply's list, whose
     * rows addAll already copied into mOrderList.
     */
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderTempList;
    /**
     * Rebuilt on every successful reply that carries data, always three entries in the same order.
     */
    private List<String> tabTitleList;
    /**
     * Receive-orders switch, "0" or "1", read from the arguments and overwritten by
     * OpenOrderEvent. Empty replies call equals on it, so newInstance is expected to have been
     * given a non-null value.
     */
    private String isreorder;
    /**
     * The order last tapped for grabbing, kept so the success dialog's detail button can open it
     * after the request returns.
     */
    private OrderBean.DataBeanXX.DataBeanX dataBeanDetail;

    /**
     * Stores the switch under the key "isreorder", which onCreate reads back.
     */
    public static OrderGrabFragment newInstance(String isreorder) {
        Bundle bundle = new Bundle();
        OrderGrabFragment orderGrabFragment = new OrderGrabFragment();
        bundle.putString("isreorder", isreorder);
        orderGrabFragment.setArguments(bundle);
        return orderGrabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; isreorder then
        // stays null.
        if (getArguments() != null) {
            isreorder = getArguments().getString("isreorder");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.item_orderlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView. EventBus rejects a second register of the same
        // subscriber, so both calls must stay on the view lifecycle.
        EventBus.getDefault().register(this);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText("请注意：失效订单将在2小时后删除");
        initRecycle();
        // Triggers the onRefresh listener below, which loads page 1. This must come after
        // initRecycle, which creates that listener and the lists it clears.
        smartrefreshlayout.autoRefresh();
    }

    /**
     * Creates the three lists and the adapter that every callback and event handler below uses, so
     * it must run before any of them can fire.
     */
    private void initRecycle() {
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
        orderGrabAdapter = new OrderGrabAdapter(R.layout.item_ordergrab);
        recycleviewOrder.setAdapter(orderGrabAdapter);
        orderGrabAdapter.setOnItemChildClickListener(itemChildClickListener);
        //下拉刷新上拉加载
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // The page is advanced before the request. finishLoadMore(1000) stops the footer
                // after a fixed delay whether or not the reply has arrived.
                pageNo++;
                getOrderList("1");
                refresh.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Rows are cleared and the adapter notified right away, so stale rows disappear
                // before the new reply comes in.
                pageNo = 1;
                mOrderList.clear();
                orderGrabAdapter.notifyDataSetChanged();
                getOrderList("1");
                refresh.finishRefresh(1000);
            }
        });
    }

    //拉取订单信息列表
    private void getOrderList(String type) {
        // A fresh retry view is inflated on every call, but it is used only in the offline branch.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wify_isnull, null);
        view.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 with an emptied list.
                pageNo = 1;
                mOrderList.clear();
                getOrderList("1");
            }
        });
        // When offline, the list is emptied and the retry view shown instead of sending a request;
        // pageNo is left as it was.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            mOrderList.clear();
            orderGrabAdapter.setNewData(mOrderList);
            orderGrabAdapter.setEmptyView(view);
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The reply is read by the page it asked for; a later refresh or load-more moves pageNo.
        final int page = pageNo;
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("type", type);
        // The signature is taken last, from the map holding every other parameter. A parameter put
        // after this line would not be in the map getSign receives.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取阿姨订单列表", response.toString());
                OrderBean orderinfo = new Gson().fromJson(response.toString(), OrderBean.class);
                // Only status 200 with result 1 counts as success; any other reply just toasts its
                // message.
                if (orderinfo.getStatus() == 200 && orderinfo.getResult() == 1) {
                    // Clears again for page 1, dropping any rows another reply added after the
                    // refresh cleared the list.
                    if (page == 1) {
                        mOrderList.clear();
                    }
                    // Rows are appended to mOrderList, and the same list object is handed to the
                    // adapter again.
                    if (orderinfo.getData() != null && orderinfo.getData().getData().size() > 0) {
                        mOrderTempList.clear();
                        mOrderTempList = orderinfo.getData().getData();
                        mOrderList.addAll(mOrderTempList);
                        orderGrabAdapter.setNewData(mOrderList);
                    } else {
                        orderGrabAdapter.setNewData(mOrderList);
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.order_null, null);
                        final LinearLayout power_linear = inflate.findViewById(R.id.power_linear);
                        final LinearLayout order_close_linear = inflate.findViewById(R.id.order_close_linear);
                        final LinearLayout order_open_linear = inflate.findViewById(R.id.order_open_linear);
                        TextView open_text = inflate.findViewById(R.id.open_text);
                        // With the switch off, the "open" panel is shown. Its button posts
                        // OpenOrderEvent("1") and swaps to the closed-state panels locally,
                        // without waiting for a reply.
                        if (isreorder.equals("0")) {
                            //0 不接受
                            order_close_linear.setVisibility(View.GONE);
                            order_open_linear.setVisibility(View.VISIBLE);
                            open_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //开启接单
                                    EventBus.getDefault().post(new OpenOrderEvent("1"));
                                    order_close_linear.setVisibility(View.VISIBLE);
                                    power_linear.setVisibility(View.VISIBLE);
                                    order_open_linear.setVisibility(View.GONE);
                                }
                            });
                            // Opens CompetitivenessFragment with an empty PowerBean.DataBean. The
                            // cast assumes this fragment's grandparent is a MainFragment.
                            power_linear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((MainFragment) getParentFragment().getParentFragment()).start(CompetitivenessFragment.newInstance(new PowerBean.DataBean()));
                                }
                            });
                        } else {
                            //1 要接受
                            order_close_linear.setVisibility(View.VISIBLE);
                            power_linear.setVisibility(View.VISIBLE);
                            order_open_linear.setVisibility(View.GONE);
                            power_linear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((MainFragment) getParentFragment().getParentFragment()).start(CompetitivenessFragment.newInstance(new PowerBean.DataBean()));
                                }
                            });
                        }
                        orderGrabAdapter.setEmptyView(inflate);
                        // Example: load-more moved pageNo from 2 to 3 and page 3 came back empty,
                        // so pageNo returns to 2 and the next load-more asks for page 3 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    // Counts are updated whenever the data object exists, even if it has no rows.
                    // For example, a robsum of 4 gives the first title 待抢单(4).
                    if (orderinfo.getData() != null) {
                        tabTitleList.clear();
                        tabTitleList.add("待抢单(" + orderinfo.getData().getRobsum() + ")");
                        tabTitleList.add("待确认(" + orderinfo.getData().getAffirmsum() + ")");
                        tabTitleList.add("服务中(" + orderinfo.getData().getServesum() + ")");
                        /**
                         * 设置工作台Tab标题
                         * 方法在TempWorkbenchFragment中
                         */
                        TempWorkbenchFragment.setTablayoutTitle(tabTitleList);
                    }
                } else {
                    ToastUtils.show(mContext, orderinfo.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.e("content_获取阿姨订单", "失败" + e.toString());
                // Failure only steps the page back; rows and empty view stay as they were, and no
                // message is shown.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * The position indexes the adapter's own data list, which is mOrderList after any reply.
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int
                position) {
            OrderBean.DataBeanXX.DataBeanX dataBean = (OrderBean.DataBeanXX.DataBeanX) adapter.getData().get(position);
            int viewId = view.getId();
            // The detail area opens the order with mode "1". The grab button is debounced by
            // isNotFastDoubleClick, so a quick second tap sends nothing.
            if (viewId == R.id.detail_linear) {
                //查看详情
                ((MainFragment) getParentFragment().getParentFragment()).start(ServiceItemDetailFragment.newInstance(dataBean, "1"));
            } else if (viewId == R.id.makesure_text) {
                //确定抢单
                if (StringUtils.isNotFastDoubleClick()) {
                    // Remembered before the request, because the success dialog reads it later.
                    dataBeanDetail = dataBean;
                    grapOrder(dataBean.getId());
                }
            }
        }
    };

    /**
     * A progress dialog is shown first and dismissed at the start of both callbacks.
     */
    private void grapOrder(final String orderid) {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", orderid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GRAP_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_阿姨抢单接口", response.toString());

                MessageBean grapBean = new Gson().fromJson(response.toString(), MessageBean.class);
                // On success the dialog is shown, the list reloads, and OrderFreshEvent("1") is
                // posted. This fragment also subscribes to that event and answers "1" with a
                // second autoRefresh.
                if (grapBean.getStatus() == 200 && grapBean.getResult() == 1) {
                    //抢单成功
                    grapOrderSucDialog();
                    smartrefreshlayout.autoRefresh();
                    EventBus.getDefault().post(new OrderFreshEvent("1"));
                } else if (grapBean.getStatus() == 200 && grapBean.getResult() == 36 && grapBean.getMsg().equals("请完善阿姨认证信息后抢单")) {
                    //完善信息弹窗
                    showAuntStatus();
                } else {
                    // Every other reply, including result 36 with a different message, only shows
                    // a toast with the message.
                    ToastUtils.show(mContext, grapBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure only closes the progress dialog; the worker gets no message.
                dismissDialog();
            }
        });
    }

    /**
     * The success dialog cannot be closed by touching outside it. Its detail button opens
     * dataBeanDetail with mode "3", and both buttons dismiss it.
     */
    private void grapOrderSucDialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_graporder_success, null);
        TextView cancle_text = view.findViewById(R.id.cancle_text);
        TextView detail_text = view.findViewById(R.id.detail_text);
        final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        detail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainFragment) getParentFragment().getParentFragment()).start(ServiceItemDetailFragment.newInstance(dataBeanDetail, "3"));
                dialog.dismiss();
            }
        });
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_photo_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The width is 80% of the display width, truncated. Example: 1080 px gives 864.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.show();
    }

    /**
     * Asks for verification. The cancel handler does nothing itself, and the confirm button opens
     * CAFragment with an empty argument.
     */
    private void showAuntStatus() {
        new DialogUtils(mContext).builder()
                .setTitle("请认证")
                .setMsg("实名认证后才可操作服务项目")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setMakesureButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainFragment) getParentFragment().getParentFragment()).start(CAFragment.newInstance(""));
                    }
                }).show();
    }

    /**
     * 抢单开关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openOrderte(OpenOrderEvent orderEvent) {
        // Type "2" sets the switch to "1" and type "3" sets it to "0", and both reload page 1. Any
        // other type leaves the switch alone and only rebuilds the empty view below.
        if (orderEvent.getType().equals("2")) {
            //2 为开启状态
            isreorder = "1";
            pageNo = 1;
            mOrderList.clear();
            getOrderList("1");
        } else if (orderEvent.getType().equals("3")) {
            //3 为关闭状态
            isreorder = "0";
            pageNo = 1;
            mOrderList.clear();
            getOrderList("1");
        }
        // The adapter gets the current list and a new empty view right away, before any reply. An
        // empty reply later replaces that empty view again.
        orderGrabAdapter.setNewData(mOrderList);

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.order_null, null);
        final LinearLayout power_linear = inflate.findViewById(R.id.power_linear);
        final LinearLayout order_close_linear = inflate.findViewById(R.id.order_close_linear);
        final LinearLayout order_open_linear = inflate.findViewById(R.id.order_open_linear);
        TextView open_text = inflate.findViewById(R.id.open_text);
        // Same panel choice as in the empty-reply branch of getOrderList, driven by the switch as
        // just updated.
        if (isreorder.equals("0")) {
            //0 不接受
            order_close_linear.setVisibility(View.GONE);
            order_open_linear.setVisibility(View.VISIBLE);
            open_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开启接单
                    EventBus.getDefault().post(new OpenOrderEvent("1"));
                    order_close_linear.setVisibility(View.VISIBLE);
                    power_linear.setVisibility(View.VISIBLE);
                    order_open_linear.setVisibility(View.GONE);
                }
            });
            power_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainFragment) getParentFragment().getParentFragment()).start(CompetitivenessFragment.newInstance(new PowerBean.DataBean()));
                }
            });
        } else {
            //1 要接受
            order_close_linear.setVisibility(View.VISIBLE);
            power_linear.setVisibility(View.VISIBLE);
            order_open_linear.setVisibility(View.GONE);
            power_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainFragment) getParentFragment().getParentFragment()).start(CompetitivenessFragment.newInstance(new PowerBean.DataBean()));
                }
            });
        }
        // Installed on every event, even when no reload was started.
        orderGrabAdapter.setEmptyView(inflate);
    }

    //详情页抢单后刷新订单列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshOrderList(OrderFreshEvent orderFreshEvent) {
        // Only events marked "1" cause a reload; this includes the event grapOrder posts.
        if ("1".equals(orderFreshEvent.getFrom())) {
            smartrefreshlayout.autoRefresh();
        }
    }

    //推送刷新订单列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Jpush(JpushBean jpushBean) {
        LogUtils.e("极光刷新", "极光推送处理");
        LogUtils.e("极光刷新", jpushBean.toString());
        // Only push types "2" and "17" reload. The list is not cleared here; the page-1 check in
        // the reply clears it once data arrives.
        if ("2".equals(jpushBean.getType()) || "17".equals(jpushBean.getType())) {
            pageNo = 1;
            getOrderList("1");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings, stops the adapter's timers, and unregisters from EventBus so
        // no handler runs against a destroyed view.
        unbinder.unbind();
        if (orderGrabAdapter != null) {
            orderGrabAdapter.cancelAllTimers();
        }
        EventBus.getDefault().unregister(this);
        LogUtils.e("政治性", "有没有销毁");
    }
}
