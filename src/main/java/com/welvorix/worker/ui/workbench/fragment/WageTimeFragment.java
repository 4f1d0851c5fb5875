/*
 * Screen for applying for the wage period after lastdate. The static args helper is shared with
 * WageFragment, and unitName is also used by ServiceItemDetailFragment to label prices. onCreate
 * reads orderid, units and lastdate. onCreateView derives the shown period from lastdate and shows
 * the quantity input only when units is not "3". applyWage then posts the signed request and, on
 * success, returns RESULT_OK and pops the screen.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 申请工资：上一期（lastdate）之后的一期，按天 / 周 / 次填写数量（units "1" / "2" / "4"）；
 * WageFragment 按月（units "3"）
 */
public class WageTimeFragment extends BaseFragment {

    private String orderid;
    private String units;
    private String lastdate;
    private EditText numEdit;

    public static WageTimeFragment newInstance(String type, String orderid, String units, String lastdate) {
        WageTimeFragment fragment = new WageTimeFragment();
        fragment.setArguments(args(orderid, units, lastdate));
        return fragment;
    }

    /**
     * Builds the argument Bundle under the keys that onCreate reads, so both factories produce
     * fragments that onCreate can read the same way.
     */
    static Bundle args(String orderid, String units, String lastdate) {
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderid);
        bundle.putString("units", units);
        bundle.putString("lastdate", lastdate);
        return bundle;
    }

    /**
     * 计价单位："1" 天，"2" 周，"3" 月，"4" 次
     */
    static String unitName(String units) {
        // Any value other than "2", "3" or "4", including null, falls back to days.
        if ("2".equals(units)) {
            return "周";
        } else if ("3".equals(units)) {
            return "月";
        } else if ("4".equals(units)) {
            return "次";
        }
        return "天";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from args(); without them getArguments() is null.
        orderid = getArguments().getString("orderid");
        units = getArguments().getString("units");
        lastdate = getArguments().getString("lastdate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wage, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("申请工资");
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        numEdit = view.findViewById(R.id.num_edit);
        TextView periodText = view.findViewById(R.id.period_text);
        // lastdate must be in yyyy-MM-dd form; a string that does not parse lands in the empty
        // catch, and period_text keeps its layout text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(format.parse(lastdate));
            // The new period starts the day after lastdate; Calendar rolls across month and year
            // ends, so the last day of a month becomes the 1st of the next month.
            start.add(Calendar.DAY_OF_MONTH, 1);
            // The monthly period ends one day before the same day of the next month; a lastdate on
            // day 14 gives a period from day 15 to day 14 of the following month.
            if ("3".equals(units)) {
                Calendar end = (Calendar) start.clone();
                end.add(Calendar.MONTH, 1);
                end.add(Calendar.DAY_OF_MONTH, -1);
                periodText.setText("工资周期：" + format.format(start.getTime()) + "至" + format.format(end.getTime()));
            } else {
                // For days, weeks or visits only the start date is shown, because the length comes
                // from the number the worker enters.
                periodText.setText("开始日期：" + format.format(start.getTime()));
            }
        } catch (ParseException ignored) {
        }
        // The quantity row is shown only for non-monthly units, and its unit label comes from
        // unitName.
        if (!"3".equals(units)) {
            view.findViewById(R.id.num_linear).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.unit_text)).setText(unitName(units));
        }
        view.findViewById(R.id.submit_text).setOnClickListener(this::applyWage);
        return view;
    }

    /**
     * Builds the signed request for orderid; it adds num only for non-monthly units and blocks the
     * request when that number is missing. While the request is in flight the pressed submit view
     * is disabled, which keeps a double tap from sending two applications.
     */
    private void applyWage(final View submit) {
        String num = numEdit.getText().toString().trim();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderid);
        if (!"3".equals(units)) {
            // Rejects an empty entry and entries made only of zeros such as "0" or "000"; the
            // toast names the unit, e.g. days.
            if (num.isEmpty() || num.matches("0+")) {
                ToastUtils.show(mContext, "请输入申请的" + unitName(units) + "数");
                return;
            }
            mHashMap.put("num", num);
        }
        // Signed after num is added, so the sign covers num for non-monthly requests.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        submit.setEnabled(false);
        MyOKHttpclient.post(mContext, HttpUtils.APPLY_WAGE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                submit.setEnabled(true);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                ToastUtils.show(mContext, bean.getMsg());
                // The server's msg is shown for every reply, but the result goes back and the
                // screen closes only on status 200 with result 1; other replies keep the screen
                // open with submit enabled again.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    setFragmentResult(RESULT_OK, new Bundle());
                    pop();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a network failure submit is only re-enabled, with no message, so the worker
                // can resend.
                submit.setEnabled(true);
            }
        });
    }
}
