/*
 * Shows the dormitories of the user's city as markers on an AMap map next to a one-shot location
 * fix, with a bottom summary card and an expandable detail panel for the tapped dormitory.
 * onViewCreated sets up the map, starts locating and requests the dorm list. The list callback
 * adds one marker per dormitory, each carrying its DataBean, and centres the map on the first one.
 * Tapping a marker stores that bean in dorm, which the distance, detail, call and route actions
 * then read. myLatLng, filled by the location listener, feeds both the distance text and the
 * drive-route query, and a found route opens DaohangDetailFragment with its first path.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.DormBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.utils.AMapUtil;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.PhoneUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StatisticalUtils;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

/**
 * 功    能：宿舍页。地图上标出所在城市的宿舍和自己的位置，点标记看宿舍详情、打电话、规划驾车路线
 */
public class DormFragment extends BaseFragment implements AMap.OnMarkerClickListener,
        RouteSearch.OnRouteSearchListener {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_appbar)
    AppBarLayout titleAppbar;
    @BindView(R.id.detail_linear)
    LinearLayout detailLinear;
    @BindView(R.id.bottom_relative)
    RelativeLayout bottomRelative;
    @BindView(R.id.boottom_linear)
    LinearLayout boottomLinear;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.distance_text)
    TextView distanceText;
    @BindView(R.id.cancle_image)
    ImageView cancleImage;
    @BindView(R.id.daohang_text)
    TextView daohangText;
    @BindView(R.id.housename_text)
    TextView housenameText;
    @BindView(R.id.isfree_text)
    TextView isfreeText;
    @BindView(R.id.address_two_text)
    TextView addressTwoText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.name_person_text)
    TextView namePersonText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.call_phone_text)
    TextView callPhoneText;
    @BindView(R.id.house_banner)
    XBanner houseBanner;
    @BindView(R.id.context_text)
    TextView contextText;
    @BindView(R.id.daohang_two_text)
    TextView daohangTwoText;
    @BindView(R.id.distance_two_text)
    TextView distanceTwoText;
    @BindView(R.id.location_reset_image)
    ImageView locationResetImage;
    @BindView(R.id.location_back_image)
    ImageView locationBackImage;
    /**
     * Set in onCreateView and nulled in onDestroyView; the list callback reads null here as "the
     * views are gone".
     */
    Unbinder unbinder;

    /**
     * Taken from mapView in onViewCreated; every marker and camera move goes through it.
     */
    private AMap aMap;
    /**
     * Built on the first startLocation and reused by later retries.
     */
    private AMapLocationClient mLocationClient;
    //我的位置，定位成功前为 null
    private LatLng myLatLng;
    //当前查看的宿舍
    private DormBean.DataBean dorm;
    /**
     * Filled by StatisticalUtils.getMsgId when the page becomes visible and sent back with addLog
     * when it becomes invisible; an empty value skips the log.
     */
    private String msgidStr;

    public static DormFragment newInstance() {
        return new DormFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dorm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The MapView must get the saved state here before the map is used; the other lifecycle
        // overrides forward onResume, onPause, onSaveInstanceState and onDestroy to it.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("宿舍");
        // The summary card stays hidden until a marker is tapped.
        bottomRelative.setVisibility(View.GONE);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Turns on the map's own location layer, which is separate from the AMapLocationClient fix
        // that fills myLatLng.
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        // Banner items are image URL strings from dorm.getPics(), so each model is cast to String
        // and loaded with Glide.
        houseBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(mContext).load((String) model).into((ImageView) view);
            }
        });
        // Location and the dorm list request run independently, and neither waits for the other.
        startLocation();
        getDormList();
    }

    /**
     * The call and route cases read dorm, which only showBottom sets after a marker tap.
     */
    @OnClick({R.id.title_back, R.id.boottom_linear, R.id.cancle_image, R.id.daohang_text, R.id.call_phone_text,
            R.id.daohang_two_text, R.id.location_reset_image, R.id.location_back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.boottom_linear: //展开宿舍详情
                showDetail();
                break;
            case R.id.cancle_image: //收起详情
                detailLinear.setVisibility(View.GONE);
                bottomRelative.setVisibility(View.VISIBLE);
                break;
            case R.id.call_phone_text:
                PhoneUtils.callPhone(mContext, dorm.getMobile());
                break;
            case R.id.daohang_text:
            case R.id.daohang_two_text: //驾车路线
                searchRoute();
                break;
            case R.id.location_reset_image: //回到我的位置
                // With no fix yet, the camera does not move; a toast is shown and another one-shot
                // fix is requested instead.
                if (myLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(myLatLng));
                } else {
                    ToastUtils.show(mContext, "正在定位，请稍后");
                    startLocation();
                }
                break;
            case R.id.location_back_image: //回到宿舍
                // Does nothing until a dormitory has been tapped.
                if (dorm != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(dorm.getLat(), dorm.getLng())));
                }
                break;
        }
    }

    //定位一次
    private void startLocation() {
        // The client and its listener are built once, so later calls only restart the same
        // one-shot request.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            // Only coordinates are used, so no address lookup is requested.
            option.setNeedAddress(false);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // On failure myLatLng keeps its previous value, which is null before the first
                    // fix, so the distance stays blank and route search retries location.
                    if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                        LogUtils.e("宿舍定位失败", location.getErrorInfo());
                        return;
                    }
                    myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Covers a fix that arrives after a dorm was already tapped; otherwise
                    // showBottom computes the distance later.
                    if (dorm != null) {
                        showDistance();
                    }
                }
            });
        }
        mLocationClient.startLocation();
    }

    //所在城市的宿舍
    private void getDormList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The sign is computed from the map while it holds only id and uuid, and is then added to
        // it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_DORMLIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_宿舍列表", response);
                // The response can arrive after onDestroyView has unbound the views, and in that
                // case the result is dropped.
                if (unbinder == null) {
                    return;
                }
                DormBean dormBean = new Gson().fromJson(response, DormBean.class);
                // Both status 200 and result 1 are required; any other pair shows the server's
                // msg.
                if (dormBean.getStatus() != 200 || dormBean.getResult() != 1) {
                    ToastUtils.show(mContext, dormBean.getMsg());
                } else if (dormBean.getData() == null || dormBean.getData().isEmpty()) {
                    ToastUtils.show(mContext, "所在城市暂无宿舍");
                } else {
                    for (DormBean.DataBean item : dormBean.getData()) {
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(item.getLat(), item.getLng()))
                                .title(item.getHousename())
                                .snippet(item.getAddress()));
                        // The marker keeps its DataBean so onMarkerClick can recover the dorm
                        // without a lookup.
                        marker.setObject(item);
                    }
                    DormBean.DataBean first = dormBean.getData().get(0);
                    // Framing uses the first dorm at zoom 13, not the user's position.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.getLat(), first.getLng()), 13));
                }
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers that carry a DataBean open the card.
        if (marker.getObject() instanceof DormBean.DataBean) {
            showBottom((DormBean.DataBean) marker.getObject());
        }
        // Returning false lets the map also run its default marker-click behaviour.
        return false;
    }

    //底部简介
    private void showBottom(DormBean.DataBean item) {
        // dorm is the shared selection read by showDetail, showDistance, the call button and
        // searchRoute.
        dorm = item;
        nameText.setText(item.getHousename());
        addressText.setText(item.getAddress());
        showDistance();
        // Tapping another marker while the detail panel is open collapses it back to the summary
        // card.
        detailLinear.setVisibility(View.GONE);
        bottomRelative.setVisibility(View.VISIBLE);
    }

    private void showDetail() {
        housenameText.setText(dorm.getHousename());
        // "1" maps to 有空位, and any other value, null included, maps to 已住满.
        isfreeText.setText("1".equals(dorm.getIsfree()) ? "有空位" : "已住满");
        addressTwoText.setText(dorm.getAddress());
        priceText.setText(dorm.getPrice() + "元/月");
        namePersonText.setText(dorm.getName());
        phoneText.setText(dorm.getMobile());
        contextText.setText(dorm.getContent());
        houseBanner.setBannerData(dorm.getPics());
        // The banner is hidden when pics is null or empty.
        houseBanner.setVisibility(dorm.getPics() == null || dorm.getPics().isEmpty() ? View.GONE : View.VISIBLE);
        bottomRelative.setVisibility(View.GONE);
        detailLinear.setVisibility(View.VISIBLE);
    }

    private void showDistance() {
        // Stays empty until a fix exists, so both labels are cleared rather than left showing an
        // earlier dorm's distance.
        String distance = "";
        if (myLatLng != null) {
            // This is the straight-line distance in metres, not the road distance, and it is
            // truncated for getFriendlyLength, e.g. 1234.7 becomes 1234.
            float metres = AMapUtils.calculateLineDistance(myLatLng, new LatLng(dorm.getLat(), dorm.getLng()));
            distance = "距您" + AMapUtil.getFriendlyLength((int) metres);
        }
        // The same text goes to the summary card and to the detail panel.
        distanceText.setText(distance);
        distanceTwoText.setText(distance);
    }

    private void searchRoute() {
        // With no fix, no query is sent; location restarts so that a later tap can succeed.
        if (myLatLng == null) {
            ToastUtils.show(mContext, "定位失败，无法规划路线");
            startLocation();
            return;
        }
        // onDriveRouteSearched dismisses this dialog on success and on failure alike.
        showDialog();
        RouteSearch routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(this);
        // The query runs from myLatLng to the selected dorm in the default single-route driving
        // mode, with no waypoints, no avoid areas and an empty avoid-road string.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(myLatLng.latitude, myLatLng.longitude), new LatLonPoint(dorm.getLat(), dorm.getLng())),
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissDialog();
        // Only errorCode 1000 with at least one path opens the detail page, which gets the first
        // path and the full result.
        if (errorCode == 1000 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            start(DaohangDetailFragment.newInstance(result.getPaths().get(0), result));
        } else {
            ToastUtils.show(mContext, "路线规划失败");
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.DORM_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Skipped when onSupportVisible produced no id.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.DORM_PAGEID, msgidStr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocationClient.onDestroy();
        mapView.onDestroy();
        // Nulling after unbind lets the pending list callback see that the views are gone.
        unbinder.unbind();
        unbinder = null;
    }
}
