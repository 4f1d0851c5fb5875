/*
 * Shows one order's detail, loaded by its id with GET_ORDER_DETAIL, together with the actions on
 * it. Each reply goes through showDetail, which fills the bound views and four adapters and starts
 * a countdown for orders waiting on the employer. Complaints and wage applications open with
 * startForResult under REQUEST_CHANGE, and wage confirmations are posted here. Each success goes
 * through changed, which sets RESULT_OK for the caller and reloads the detail. The unbinder also
 * shows whether the views still exist, since it is null after onDestroyView.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.OrderDetailBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.activity.LoadUrlActivity;
import com.welvorix.worker.ui.fragment.LoadUrlFragment;
import com.welvorix.worker.ui.mine.adapter.TextAdapter;
import com.welvorix.worker.ui.workbench.adapter.SalaryInformationAdapter;
import com.welvorix.worker.ui.workbench.adapter.ServiceContextAdapter;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.PhoneUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.TimeUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.welvorix.worker.view.CircularImage;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情（服务中的订单、账单、推送）：服务内容、工资信息（确认雇主已支付的工资）、投诉记录、
 * 操作按钮、服务合同。有改动时 setFragmentResult(RESULT_OK)
 */
public class ServiceDetailFragment extends BaseFragment {
    /**
     * One request code for every child screen whose success means the order changed.
     */
    private static final int REQUEST_CHANGE = 1;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.catename_text)
    TextView catenameText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.grab_time_text)
    TextView grabTimeText;
    @BindView(R.id.service_time_text)
    TextView serviceTimeText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.phone_image)
    ImageView phoneImage;
    @BindView(R.id.adress_text)
    TextView adressText;
    @BindView(R.id.wagerules_linear)
    LinearLayout wagerulesLinear;
    @BindView(R.id.wagerules_recycleview)
    RecyclerView wagerulesRecycleview;
    @BindView(R.id.complaints_rules_linear)
    LinearLayout complaintsRulesLinear;
    @BindView(R.id.complaints_recycleview)
    RecyclerView complaintsRecycleview;
    @BindView(R.id.complaints_linear)
    LinearLayout complaintsLinear;
    @BindView(R.id.service_contract_linear)
    LinearLayout serviceContractLinear;
    @BindView(R.id.btn_linear)
    LinearLayout btnLinear;
    @BindView(R.id.button_recycle)
    RecyclerView buttonRecycle;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.wagerules_all_linear)
    LinearLayout wagerulesAllLinear;
    @BindView(R.id.service_context_recycleview)
    RecyclerView serviceContextRecycleview;
    @BindView(R.id.head_image)
    CircularImage headImage;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_copy_order_no)
    TextView tvCopyOrderNo;
    /**
     * Set in onCreateView and null after onDestroyView; getOrderDetail checks it before touching
     * any view.
     */
    Unbinder unbinder;

    private String orderid;
    /**
     * Null until the first reply. The phone, copy and map actions and the "13" button read it.
     */
    private OrderDetailBean.DataBean detail;
    private ServiceContextAdapter contextAdapter;
    private SalaryInformationAdapter salaryAdapter;
    /**
     * Complaint entries are plain strings shown in the same row layout as the service content.
     */
    private BaseQuickAdapter<String, BaseViewHolder> complaintsAdapter;
    private TextAdapter textAdapter;
    /**
     * Replaced on each reload after the old one is cancelled, so at most one runs.
     */
    private CountDownTimer countDownTimer;

    public static ServiceDetailFragment newInstance(String orderid) {
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderid);
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderid = getArguments().getString("orderid");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail, container, false);
        // Binding has to happen here, before onViewCreated uses the fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("订单详情");
        contextAdapter = new ServiceContextAdapter(R.layout.item_service_context);
        // vertical gives each list a vertical layout and turns nested scrolling off, so these
        // lists do not scroll on their own.
        vertical(serviceContextRecycleview).setAdapter(contextAdapter);
        salaryAdapter = new SalaryInformationAdapter(R.layout.item_salary);
        vertical(wagerulesRecycleview).setAdapter(salaryAdapter);
        // Any child tap in a salary row asks for confirmation; confirmWageDialog ignores periods
        // whose status is not 2.
        salaryAdapter.setOnItemChildClickListener((adapter, v, position) -> confirmWageDialog(salaryAdapter.getData().get(position)));
        complaintsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_service_context) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.context_text, item);
            }
        };
        vertical(complaintsRecycleview).setAdapter(complaintsAdapter);
        buttonRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        textAdapter = new TextAdapter(R.layout.item_text);
        buttonRecycle.setAdapter(textAdapter);
        // Each button item is a code string that onButton acts on.
        textAdapter.setOnItemChildClickListener((adapter, v, position) -> onButton(textAdapter.getData().get(position)));
        // Loaded after the adapters exist, because showDetail fills them.
        getOrderDetail();
    }

    private RecyclerView vertical(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    private void getOrderDetail() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_DETAIL, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                OrderDetailBean bean = new Gson().fromJson(content, OrderDetailBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // A reply arriving after the view is destroyed finds unbinder null and is
                    // dropped, instead of writing to cleared views.
                    if (unbinder != null) {
                        showDetail(bean.getData());
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    private void showDetail(OrderDetailBean.DataBean d) {
        detail = d;
        catenameText.setText(d.getCatename());
        priceText.setText(d.getPrice() + "元/" + WageTimeFragment.unitName(d.getUnits()));
        statusText.setText(d.getStatus().getText());
        tvOrderNo.setText(d.getOrdersn());
        grabTimeText.setText(StringUtils.formatDate(d.getGrapdate()));
        serviceTimeText.setText(d.getSerperd());
        remarkText.setText(d.getRemark());
        nameText.setText(d.getName());
        phoneText.setText(d.getMobile());
        if (!TextUtils.isEmpty(d.getPic())) {
            Glide.with(this).load(d.getPic()).into(headImage);
        }
        // The address is the two parts joined without a separator; the map search uses the same
        // text.
        adressText.setText(d.getAdres() + d.getDeadres());
        contextAdapter.setNewData(d.getServedata());
        salaryAdapter.setUnits(d.getUnits());
        // The salary adapter receives the units and the status id before its data, so its rows are
        // bound with both.
        salaryAdapter.setServiceStatus(d.getStatus().getId());
        salaryAdapter.setNewData(d.getSalary());
        // Each section whose list is null or empty is hidden.
        wagerulesAllLinear.setVisibility(isEmpty(d.getSalary()) ? View.GONE : View.VISIBLE);
        complaintsAdapter.setNewData(d.getComplaints());
        complaintsLinear.setVisibility(isEmpty(d.getComplaints()) ? View.GONE : View.VISIBLE);
        textAdapter.setNewData(d.getBtn());
        btnLinear.setVisibility(isEmpty(d.getBtn()) ? View.GONE : View.VISIBLE);
        // A grabbed order waits one hour from grapdate for the employer to confirm.
        if (countDownTimer != null) {
            // showDetail runs again after every change, so the old countdown is stopped before a
            // new one starts.
            countDownTimer.cancel();
        }
        // Computed from the server's curdate rather than the device clock, in seconds and then
        // milliseconds. For an order grabbed 1200 s before curdate, this is 1000 × (3600 − 1200) =
        // 2,400,000 ms, a 40-minute countdown.
        long left = 1000L * (d.getGrapdate() + 3600L - d.getCurdate());
        // The row is shown only for status "2" with time left; once the hour has passed, it is
        // hidden at once.
        if ("2".equals(d.getStatus().getId()) && left > 0) {
            timeMakesureLinear.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(left, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks about once a second with the time remaining.
                    timeMakesureText.setText(TimeUtils.formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    timeMakesureLinear.setVisibility(View.GONE);
                }
            }.start();
        } else {
            timeMakesureLinear.setVisibility(View.GONE);
        }
    }

    /** Row buttons as in the in-service list: "4" complaint, "13" wage application. */
    private void onButton(String code) {
        if ("4".equals(code)) {
            // The complaint screen sets RESULT_OK on success, which reaches onFragmentResult and
            // reloads this detail.
            startForResult(ComplaintsFragment.newInstance(orderid), REQUEST_CHANGE);
        } else if ("13".equals(code)) {
            // Units "3" go to WageFragment with the sub-order id, and every other unit goes to
            // WageTimeFragment with the unit; both also get "1", the order id and lastdate.
            if ("3".equals(detail.getUnits())) {
                startForResult(WageFragment.newInstance("1", orderid, detail.getSorderid(), detail.getLastdate()), REQUEST_CHANGE);
            } else {
                startForResult(WageTimeFragment.newInstance("1", orderid, detail.getUnits(), detail.getLastdate()), REQUEST_CHANGE);
            }
        }
    }

    /** Only a period the employer has paid (status 2) can be confirmed. */
    private void confirmWageDialog(final OrderDetailBean.DataBean.SalaryBean salary) {
        if (salary.getStatus() != 2) {
            return;
        }
        // The message names the period and the amount from the row; only the confirm button sends
        // the request.
        new DialogUtils(mContext).builder()
                .setTitle("确认工资")
                .setMsg("确认已收到" + salary.getRange() + "的工资" + salary.getPrice() + "元？")
                .setCancleButton("取消", null)
                .setMakesureButton("确认", v -> confirmWage(salary.getId()))
                .show();
    }

    private void confirmWage(String salaryid) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        mHashMap.put("salaryid", salaryid);
        // Signed over id, uuid, orderid and salaryid.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.CONFIRM_WAGE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // Shown whatever the outcome; only a success marks the order as changed.
                ToastUtils.show(mContext, bean.getMsg());
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    changed();
                }
            }
        });
    }

    private void changed() {
        // Set on every change, so the caller learns of it even when this screen is later closed
        // with back.
        setFragmentResult(RESULT_OK, new Bundle());
        // Reloads to show the new state, which also restarts the countdown.
        getOrderDetail();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only results returned under REQUEST_CHANGE with RESULT_OK trigger a reload.
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            changed();
        }
    }

    @OnClick({R.id.title_back, R.id.phone_image, R.id.wagerules_linear, R.id.complaints_rules_linear,
            R.id.service_contract_linear, R.id.tv_copy_order_no, R.id.adress_linear})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.title_back) {
            _mActivity.onBackPressed();
        } else if (view.getId() == R.id.wagerules_linear || view.getId() == R.id.complaints_rules_linear) {
            // The rules are agreement pages: 9 wage rules, 10 complaint rules.
            Intent intent = new Intent(mContext, LoadUrlActivity.class);
            // Both rule links open the agreement page in LoadUrlActivity.
            intent.putExtra("comefrom", 1);
            intent.putExtra("loadurl", HttpUtils.AGREEMENT + "?type=" + (view.getId() == R.id.wagerules_linear ? "9" : "10"));
            startActivity(intent);
        } else if (view.getId() == R.id.service_contract_linear) {
            Bundle bundle = new Bundle();
            bundle.putInt("comefrom", 1);
            // The contract opens in a fragment inside this activity, with the order id passed
            // along.
            bundle.putString("loadurl", HttpUtils.CONTRACT);
            bundle.putString("orderid", orderid);
            start(LoadUrlFragment.newInstance(bundle));
        } else if (detail == null) {
            // The other actions need the loaded detail.
        } else if (view.getId() == R.id.phone_image) {
            PhoneUtils.callPhone(mContext, detail.getMobile());
        } else if (view.getId() == R.id.tv_copy_order_no) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order number as plain text under the label ordersn.
            clipboard.setPrimaryClip(ClipData.newPlainText("ordersn", detail.getOrdersn()));
            ToastUtils.show(mContext, "订单编号已复制");
        } else if (view.getId() == R.id.adress_linear) {
            // A geo URI with 0,0 and the encoded address as its query lets a map app search for
            // that address.
            Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(detail.getAdres() + detail.getDeadres())));
            // resolveActivity returns null when no installed app handles the URI; starting the
            // intent in that case would throw ActivityNotFoundException.
            if (map.resolveActivity(mContext.getPackageManager()) != null) {
                startActivity(map);
            } else {
                ToastUtils.show(mContext, "未安装地图应用");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks that would otherwise write to timeMakesureText after its view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs once per view, since a second unbind throws. The null that follows tells late
        // replies that the views are gone.
        unbinder.unbind();
        unbinder = null;
    }
}
