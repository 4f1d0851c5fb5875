/*
 * Shows the wallet page. Each time it becomes visible, it posts a signed id/uuid request to
 * GET_MONEYDATA, fills six amount TextViews from the reply, and caches the reply's data. The bill
 * text and the four amount rows open BillDetailFragment through the parent MainFragment, each with
 * its own type code. The withdrawal text opens WithdrawalFragment with the cached data. Showing
 * and hiding the page also start and end a page-statistics entry through StatisticalUtils.
 */
package com.welvorix.worker.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.welvorix.worker.base.BaseMainFragment;
import com.welvorix.worker.bean.MoneyDataBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.income.fragment.BillDetailFragment;
import com.welvorix.worker.ui.income.fragment.WithdrawalFragment;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StatisticalUtils;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

/**
 * Des：收入
 */
public class TempIncomeFragment extends BaseMainFragment {

    /**
     * These views are set by ButterKnife in onCreateView and cleared in onDestroyView. Network
     * callbacks that arrive after that would find them null.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.bill_detail_text)
    TextView billDetailText;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.withdrawal_text)
    TextView withdrawalText;
    @BindView(R.id.totalmoney_text)
    TextView totalmoneyText;
    @BindView(R.id.money_tbc_text)
    TextView moneyTbcText;
    @BindView(R.id.money_curday_text)
    TextView moneyCurdayText;
    @BindView(R.id.money_bonus_text)
    TextView moneyBonusText;
    @BindView(R.id.money_freeze_text)
    TextView moneyFreezeText;
    Unbinder unbinder;
    /**
     * Id returned by getMsgId when the page is shown, then sent back with addLog when it is
     * hidden. While it is empty, no log is sent.
     */
    private String msgidStr;
    /**
     * Null until the first successful wallet reply, then replaced on each later success. A failed
     * or rejected request keeps the last value.
     */
    private MoneyDataBean.DataBean dataBean;

    public static TempIncomeFragment newInstance() {
        Bundle args = new Bundle();
        TempIncomeFragment fragment = new TempIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_income, container, false);
        // Kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("收入");
    }

    /**
     * The bill list opens with type "1" (all); the four amount rows with their own type.
     */
    @OnClick({R.id.bill_detail_text, R.id.withdrawal_text, R.id.money_tbc_linear, R.id.money_curday_linear,
            R.id.money_bonus_linear, R.id.money_freeze_linear})
    public void setViewOnclicked(View view) {
        // Example: tapping money_curday_linear calls startBills("3"), so the bill list opens
        // filtered to that row's type.
        switch (view.getId()) {
            case R.id.bill_detail_text:
                startBills("1");
                break;
            case R.id.money_tbc_linear:
                startBills("2");
                break;
            case R.id.money_curday_linear:
                startBills("3");
                break;
            case R.id.money_bonus_linear:
                startBills("4");
                break;
            case R.id.money_freeze_linear:
                startBills("5");
                break;
            case R.id.withdrawal_text:
                // Until the money data has arrived there is no balance to withdraw: ask again.
                if (dataBean != null) {
                    ((MainFragment) getParentFragment()).start(WithdrawalFragment.newInstance(dataBean));
                } else {
                    // With no balance data yet, the tap only starts a fetch; the user must tap
                    // again once it succeeds.
                    getMoneyData();
                }
                break;
        }
    }

    /**
     * Assumes the parent fragment is a MainFragment; with any other parent the cast fails.
     */
    private void startBills(String type) {
        ((MainFragment) getParentFragment()).start(BillDetailFragment.newInstance(type));
    }

    /**
     * 获取钱包数据接口
     */
    private void getMoneyData() {
        // The sign is computed over id and uuid before "sign" itself is put in, so it never covers
        // its own value.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MONEYDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取钱包数据接口", content);
                // Only status 200 together with result 1 counts as success; anything else shows
                // the server's msg and leaves the amounts as they were.
                MoneyDataBean bean = new Gson().fromJson(content, MoneyDataBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    dataBean = bean.getData();
                    // The amounts are shown as the server's strings, with no local formatting or
                    // arithmetic.
                    moneyText.setText(dataBean.getMoney());
                    totalmoneyText.setText(dataBean.getTotalmoney());
                    moneyTbcText.setText(dataBean.getMoney_tbc());
                    moneyCurdayText.setText(dataBean.getMoney_curday());
                    moneyBonusText.setText(dataBean.getMoney_bonus());
                    moneyFreezeText.setText(dataBean.getMoney_freeze());
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refetching on every visible keeps the amounts current whenever the page comes back into
        // view.
        getMoneyData();
        // 统计
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.INCOME_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        //统计接口
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.INCOME_PAGEID, msgidStr);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super, so the bound views are released together with the fragment's view.
        unbinder.unbind();
    }
}
