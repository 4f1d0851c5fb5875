/*
 * Hosts a bottom bar of four tabs that switch among four child fragments: selecting a tab shows
 * its child and hides the one that was showing. Selecting the first tab starts a one-shot location
 * fix through the AMap client. A successful fix stores longitude and latitude as strings and posts
 * them, signed, with the stored user's id and uuid to the user-info endpoint. onCreateView builds
 * the tabs and onActivityCreated loads the user and creates or recovers the children, so both must
 * run before a tab selection. A static reference to the fourth tab lets refreshRedDot set its
 * unread count without an instance.
 */
package com.welvorix.worker.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.LoginBean;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.event.CurremtItemEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.view.BottomBar;
import com.welvorix.worker.view.BottomBarTab;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView; onDestroyView reads it before the unbinder releases
     * it.
     */
    @BindView(R.id.bottomBar) BottomBar mBottomBar;
    Unbinder unbinder;
    public  AppConfig mConfig ;

    /**
     * These serve both as indices into mFragments and as tab positions, because initView adds the
     * tabs in this same order.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    /**
     * Text of the most recent successful fix; both stay null until the first success, and
     * setCityId sends whatever they hold.
     */
    private String lng;
    private String lat;

    //定位相关
    public AMapLocationClient mLocationClient = null;
    /**
     * A new client and option pair is built on each first-tab selection; the last client is
     * destroyed in onDestroyView.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Filled in onActivityCreated; the tab listener indexes it by position, so it must be filled
     * before any tab is selected.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * Static so refreshRedDot works without an instance. It holds the tab from the most recent
     * initView until that view is destroyed, and refreshRedDot throws NullPointerException when
     * no view holds it.
     */
    private static BottomBarTab fourBottomBarTab;

    /**
     * Loaded in onActivityCreated; setCityId reads id and uuid from its data, so it must be set
     * before a location callback arrives.
     */
    public LoginBean mLoginBean;

    /**
     * Arguments are an empty Bundle, so the fragment carries no parameters.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs after binding because it adds tabs to the bound mBottomBar.
        initView();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mConfig = AppConfig.getAppConfig(_mActivity);
        mLoginBean = mConfig.getUser();

        // Registered here and unregistered in onDestroyView, so there is one registration per
        // created view.
        EventBus.getDefault().register(this);
        // A TempWorkbenchFragment child already exists when the fragment manager has restored
        // children, for example after recreation; loading them again would add duplicates, so only
        // the references are fetched.
        SupportFragment firstFragment = findChildFragment(TempWorkbenchFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = TempWorkbenchFragment.newInstance();
            mFragments[SECOND] = TempIncomeFragment.newInstance();
            mFragments[THIRD] = TempServiceFragment.newInstance("1");
            mFragments[FOURTH] = TempMineFragment.newInstance();

            // Adds all four children to fl_container and shows the FIRST one, leaving the other
            // three hidden.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            // 子Fragment已存在,这里只需重新拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(TempIncomeFragment.class);
            mFragments[THIRD] = findChildFragment(TempServiceFragment.class);
            mFragments[FOURTH] = findChildFragment(TempMineFragment.class);
        }
    }

    /**
     * Runs on the main thread; the event type is used directly as the tab position, so it is
     * expected to lie between FIRST and FOURTH.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(CurremtItemEvent event) {

        mBottomBar.setCurrentItem(event.getType());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The tab is let go only if it is still this view's, not one a newer view has set.
        if (fourBottomBarTab == mBottomBar.getItem(FOURTH)) {
            fourBottomBarTab = null;
        }
        // The client is null if the first tab was never selected in this view.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        unbinder.unbind();
    }

    private void initView() {

        // The fourth tab is created apart from the others so the static field can keep it for
        // refreshRedDot.
        fourBottomBarTab = new BottomBarTab(_mActivity, "个人中心");

        mBottomBar
                .addItem(new BottomBarTab(_mActivity, "工作台"))
                .addItem(new BottomBarTab(_mActivity, "收入"))
                .addItem(new BottomBarTab(_mActivity, "服务项目"));

        mBottomBar
                .addItem(fourBottomBarTab);

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The new child is shown and the previous one hidden; both indices are tab
                // positions from 0 to 3.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                mBottomBar.getItem(FIRST);
                // Only the first tab requests a location, and each such selection rebuilds the
                // client in getLocation.
                if (position == FIRST) {
                    getLocation();
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

    }

    private void getLocation() {
        // The client of an earlier selection is released before a new one replaces it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // The application context is passed to the client instead of the activity.
        mLocationClient = new AMapLocationClient(_mActivity.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置不优先使用GPS
        mLocationOption.setGpsFirst(false);
        //设置定位请求超时时间为30秒。
        mLocationOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒。
        mLocationOption.setInterval(2000);
        //设置返回地址信息。
        mLocationOption.setNeedAddress(true);
        //设置只定位一次。
        mLocationOption.setOnceLocation(true);
        //设置单次定位取最新的定位结果。
        mLocationOption.setOnceLocationLatest(true);
        //设置通信协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置不开启缓存
        mLocationOption.setLocationCacheEnable(false);
        /**
         * 设置逆地理编码语言,AMapLocationClientOption.GeoLanguage
         */
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        LogUtils.e("位置","定位启动");

    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // AMap reports success with error code 0; any other code goes to the failure log
                // with its value.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    lng = String.valueOf(amapLocation.getLongitude());
                    lat = String.valueOf(amapLocation.getLatitude());

                    // Called right after both coordinates are stored, so the request carries this
                    // fix.
                    setCityId();

                    LogUtils.e("位置","定位成功" + amapLocation.toString());


                } else {
                    //定位失败
                    LogUtils.e("位置","定位失败" + amapLocation.getErrorCode());
                }
            } else {
                LogUtils.e("位置","定位失败");
            }
        }
    };


    private void setCityId() {
        HashMap<String,String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("lng", lng);
        mHashMap.put("lat", lat);
        mHashMap.put("version", StringUtils.getAppVersionName(_mActivity));
        // getSign runs before "sign" is put, so the signature covers only id, uuid, lng, lat and
        // version, for example five entries giving one signature.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap",mHashMap.toString());

        // The post is asynchronous; on success the body is parsed with Gson into UserInfoBean, and
        // only a status of 200 is acted on.
        MyOKHttpclient.post(_mActivity, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status_code, String content) {
                super.onSuccess(status_code, content);
                LogUtils.e("content_获取会员信息接口", content.toString());

                UserInfoBean mUserInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (mUserInfoBean.getStatus() == 200) {
                    mUserInfoBean.getResult();
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });

    }

    /**
     * Sets the unread count on the fourth tab; it must be called while a view of this fragment
     * exists.
     */
    public static void refreshRedDot(int number) {
        fourBottomBarTab.setUnreadCount(number);
    }
}
