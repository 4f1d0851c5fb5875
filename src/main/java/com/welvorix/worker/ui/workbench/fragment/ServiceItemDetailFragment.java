/*
 * Shows one order's details and lets the worker grab it when the type argument is "1". newInstance
 * packs the order and type into the arguments, onCreate reads them back, and onCreateView fills
 * the labels and the service-content list from the order. onCreateView also stores statusText and
 * makesureText in fields. The grapOrder response callback later updates those same views, so
 * onCreateView must have run before the grab button can be pressed.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.bean.OrderFreshEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.workbench.adapter.ServiceContextListAdapter;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 订单详情（列表行）：type "1" 待抢单，可抢单；"2" 待确认、"3" 刚抢到的订单，只查看
 */
public class ServiceItemDetailFragment extends BaseFragment {

    /**
     * Serializable order row passed in through the arguments under key "order"; every label and
     * the service-content list are filled from it.
     */
    private OrderBean.DataBeanXX.DataBeanX order;
    private String type;
    private TextView statusText;
    private TextView makesureText;

    /**
     * The order travels as a Serializable in the Bundle, so OrderBean.DataBeanXX.DataBeanX has to
     * stay Serializable for this fragment to be created.
     */
    public static ServiceItemDetailFragment newInstance(OrderBean.DataBeanXX.DataBeanX order, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        bundle.putString("type", type);
        ServiceItemDetailFragment fragment = new ServiceItemDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the keys written by newInstance; getArguments() is only non-null when the
        // fragment was built through newInstance.
        order = (OrderBean.DataBeanXX.DataBeanX) getArguments().getSerializable("order");
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_item_detail, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("订单详情");
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        ((TextView) view.findViewById(R.id.cate_text)).setText(order.getCatename());
        statusText = view.findViewById(R.id.status_text);
        // Only type "1" shows the open-for-grabbing status; any other type, including null, shows
        // the waiting-for-employer status.
        statusText.setText("1".equals(type) ? "待抢单" : "待雇主确认");
        ((TextView) view.findViewById(R.id.price_text)).setText(order.getPrice() + "元/" + WageTimeFragment.unitName(order.getUnits()));
        ((TextView) view.findViewById(R.id.adress_text)).setText("服务地址：" + order.getAdres() + "（" + order.getDistance() + "KM）");
        // The start date is always shown; for units "4" (per-time jobs) no end date is appended,
        // so the line reads only the start date.
        String time = StringUtils.formatDate(order.getStartdate());
        if (!"4".equals(order.getUnits())) {
            time += "-" + StringUtils.formatDate(order.getEnddate());
        }
        ((TextView) view.findViewById(R.id.time_text)).setText("服务时间：" + time);
        // An empty or null remark leaves remark_text with whatever the layout gives it.
        if (!TextUtils.isEmpty(order.getRemark())) {
            ((TextView) view.findViewById(R.id.remark_text)).setText("备注：" + order.getRemark());
        }
        RecyclerView contextRecycle = view.findViewById(R.id.service_context_recycleview);
        contextRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning off nested scrolling makes this list scroll together with its enclosing scroll
        // container instead of on its own.
        contextRecycle.setNestedScrollingEnabled(false);
        ServiceContextListAdapter contextAdapter = new ServiceContextListAdapter(R.layout.item_service_context);
        contextRecycle.setAdapter(contextAdapter);
        contextAdapter.setNewData(order.getData());
        makesureText = view.findViewById(R.id.makesure_text);
        // The grab button is made visible and wired up only for type "1"; for other types it keeps
        // its layout visibility and has no listener.
        if ("1".equals(type)) {
            makesureText.setVisibility(View.VISIBLE);
            makesureText.setOnClickListener(v -> grapOrder());
        }
        return view;
    }

    /**
     * Posts a grab-order request for this order's id as "nid", together with the worker's id and
     * uuid from mLoginBean, and shows the progress dialog until the response or the failure
     * arrives.
     */
    private void grapOrder() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", order.getId());
        // The sign is computed over the map as it stands, so it has to be added after every other
        // parameter; a parameter added later would not be covered by it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GRAP_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // On status 200 and result 1 the screen switches to its type-"2" look without
                // reloading: the button is hidden, the status text is updated, and an
                // OrderFreshEvent("1") is posted on the default EventBus.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(mContext, "抢单成功");
                    makesureText.setVisibility(View.GONE);
                    statusText.setText("待雇主确认");
                    EventBus.getDefault().post(new OrderFreshEvent("1"));
                } else if (bean.getStatus() == 200 && bean.getResult() == 36) {
                    // Result 36 means real-name authentication is required; the confirm button
                    // opens CAFragment with an empty argument, and cancel only closes the dialog.
                    new DialogUtils(mContext).builder()
                            .setTitle("请认证")
                            .setMsg("实名认证后才可操作服务项目")
                            .setCancleButton("取消", null)
                            .setMakesureButton("去认证", v -> start(CAFragment.newInstance("")))
                            .show();
                } else {
                    // Every other response, including a status other than 200, just shows the
                    // server's msg.
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a network failure only the progress dialog is closed; the button stays
                // visible, so the worker can try again.
                dismissDialog();
            }
        });
    }
}
