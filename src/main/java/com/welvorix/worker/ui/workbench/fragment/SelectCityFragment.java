/*
 * Lets the user pick a service city from the opened cities, either handed in as a CityBean or
 * fetched with GET_CITYLIST. A tap stores the city id locally and sends it to GET_USERINFO with
 * the location passed in. On success it posts a SelectCityEvent with the city name and closes.
 * When opened with mustSelect, both the system back and the title back are refused until a city
 * has been saved.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.CityBean;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.event.SelectCityEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.workbench.adapter.SelectCityAdapter;
import com.welvorix.worker.utils.HelpUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 选择服务城市：已开通城市列表（传入的或 GET_CITYLIST 取得的），点选后保存为服务城市
 */
public class SelectCityFragment extends BaseFragment {

    /**
     * Read from the arguments. All three are null when the screen is opened through
     * newInstance(boolean), and are then sent as they are.
     */
    private String cityId, lng, lat;
    /**
     * 尚无服务城市（定位失败或定位城市未开通）：必须选一个才能返回
     */
    private boolean mustSelect;
    private SelectCityAdapter mAdapter;

    /**
     * Used when the location is known: cityname fills the location line, and a non-null cityBean
     * skips the list request.
     */
    public static SelectCityFragment newInstance(String cityname, String cityId, CityBean cityBean, String lng, String lat) {
        Bundle bundle = new Bundle();
        bundle.putString("cityname", cityname);
        bundle.putString("cityId", cityId);
        bundle.putSerializable("cityBean", cityBean);
        bundle.putString("lng", lng);
        bundle.putString("lat", lat);
        SelectCityFragment fragment = new SelectCityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used when there is no service city yet: no location or list is passed, so the location line
     * is hidden and the list is fetched.
     */
    public static SelectCityFragment newInstance(boolean mustSelect) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mustSelect", mustSelect);
        SelectCityFragment fragment = new SelectCityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String cityname = bundle.getString("cityname");
        cityId = bundle.getString("cityId");
        CityBean cityBean = (CityBean) bundle.getSerializable("cityBean");
        lng = bundle.getString("lng");
        lat = bundle.getString("lat");
        // getBoolean returns false when the key is absent, so the five-argument form never forces
        // a choice.
        mustSelect = bundle.getBoolean("mustSelect");

        View view = inflater.inflate(R.layout.fragment_select_city, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("选择服务城市");
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back follows the same rule as the system back and closes only when
                // onBackPressedSupport does not consume the press.
                if (!onBackPressedSupport()) {
                    pop();
                }
            }
        });
        TextView locationText = view.findViewById(R.id.location_text);
        locationText.setText("当前定位城市：" + cityname);
        // A null or empty cityname hides the line.
        locationText.setVisibility(TextUtils.isEmpty(cityname) ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectCityAdapter(R.layout.item_select_city);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap goes straight to the save request; nothing is shown as selected before the
                // reply arrives.
                setCityId(mAdapter.getItem(position));
            }
        });
        if (cityBean != null) {
            mAdapter.setNewData(cityBean.getData());
        } else {
            getCityList();
        }
        return view;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press and keeps the screen open.
        if (mustSelect) {
            ToastUtils.show(mContext, "请选择服务城市");
            return true;
        }
        return false;
    }

    private void getCityList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", AppConfig.PLATFORM);
        // Signed over platform only, because this list does not depend on the user.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYLIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                CityBean bean = new Gson().fromJson(response, CityBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    mAdapter.setNewData(bean.getData());
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    /**
     * 与工作台的 setCityId 相同：保存 "cityadid"，再以 GET_USERINFO 保存服务城市
     */
    private void setCityId(final CityBean.DataBean city) {
        // Stored before the request is sent, whatever the reply turns out to be.
        HelpUtils.saveString(mContext, "cityadid", city.getId());
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("cityid", city.getId());
        mHashMap.put("lng", lng);
        mHashMap.put("lat", lat);
        // curcityid is the located city id and cityid the chosen one; both are sent along with the
        // coordinates.
        mHashMap.put("curcityid", cityId);
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        // The sign is put last so it covers every field above.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // The event carries only the city name.
                    EventBus.getDefault().post(new SelectCityEvent(city.getName()));
                    // Cleared before pop, so closing is no longer blocked.
                    mustSelect = false;
                    pop();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }
}
