/*
 * Opens the screen that matches a JPush notification: onCreate parses the JSON in the
 * JPushInterface.EXTRA_EXTRA extra into a JpushBean and loads one root fragment into
 * receiver_container according to its type. Type 21 shows MineMyJsFragment, types 22 and 24 show
 * ServiceDetailFragment for the order ID, and any other type shows that detail only when an order
 * ID is present.
 */
package com.welvorix.worker.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseActivity;
import com.welvorix.worker.bean.JpushBean;
import com.welvorix.worker.ui.mine.fragment.MineMyJsFragment;
import com.welvorix.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.welvorix.worker.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyreceiveActivity extends BaseActivity {

    /**
     * Filled only in onCreate from the push payload, with isjump set to true.
     */
    private JpushBean jpushBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_fragment);
        if(getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // A JSONException from the push extra is logged, leaving the activity with no
                // fragment loaded.
                try {
                    JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    jpushBean = new JpushBean();
                    jpushBean.setIsjump(true);

                    // optString yields an empty string for a missing key, so a payload with no
                    // type falls through to the last branch.
                    jpushBean.setType(object.optString("type"));
                    // A push without parameters reads as one whose parameters are all empty.
                    JSONObject parameters = object.optJSONObject("parameters");
                    if (parameters == null) {
                        parameters = new JSONObject();
                    }
                    jpushBean.setId(parameters.optString("id"));

                    jpushBean.setMsg(parameters.optString("msg"));
                    jpushBean.setStatus(parameters.optString("status"));
                    jpushBean.setOrderid(parameters.optString("orderid"));
                    // For example, type 22 with parameters.orderid set opens that order's detail,
                    // while an unknown type with no orderid loads nothing and leaves the container
                    // empty.
                    if("21".equals(jpushBean.getType())){//收益
                        loadRootFragment(R.id.receiver_container, MineMyJsFragment.newInstance());

                    }else if("22".equals(jpushBean.getType()) || "24".equals(jpushBean.getType())){//服务
                        loadRootFragment(R.id.receiver_container, ServiceDetailFragment.newInstance(jpushBean.getOrderid()));

                    }else{
                        if(!TextUtils.isEmpty(jpushBean.getOrderid()))
                            loadRootFragment(R.id.receiver_container, ServiceDetailFragment.newInstance(jpushBean.getOrderid()));

                    }
                } catch (JSONException e) {
                    LogUtils.e("极光", "推送附加字段解析失败 " + e);
                }
            }
        }
    }
}
