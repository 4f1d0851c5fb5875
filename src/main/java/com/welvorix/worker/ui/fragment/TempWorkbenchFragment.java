/*
 * Drives the worker's home workbench. With a network connection it loads update info, user info,
 * the unread count and a competitiveness score, then builds three order tabs from the user's
 * order-taking flag. The update reply starts a chain: first-run guide, GPS check, location
 * permission, a single AMap fix, a city-id lookup, the open-city list, and city dialogs that may
 * save the located city on the server. The order-taking popup runs a certification check before it
 * switches the flag and posts OpenOrderEvent. City fields and coordinates are shared along these
 * asynchronous callbacks, and onDestroyView releases the EventBus and GPS-observer registrations
 * made in onViewCreated.
 */
package com.welvorix.worker.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseMainFragment;
import com.welvorix.worker.bean.CityBean;
import com.welvorix.worker.bean.JpushBean;
import com.welvorix.worker.bean.LogoutBean;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.MessageListBean;
import com.welvorix.worker.bean.OpenOrderEvent;
import com.welvorix.worker.bean.PowerBean;
import com.welvorix.worker.bean.ProvinceBean;
import com.welvorix.worker.bean.ReceiptStatusBean;
import com.welvorix.worker.bean.UpdataAppBean;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.event.SelectCityEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.tablayout.TabLayout;
import com.welvorix.worker.ui.activity.LoadUrlActivity;
import com.welvorix.worker.ui.activity.LoginActivity;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.mine.fragment.MineMyJsFragment;
import com.welvorix.worker.ui.workbench.fragment.CompetitivenessFragment;
import com.welvorix.worker.ui.workbench.fragment.MessageFragment;
import com.welvorix.worker.ui.workbench.fragment.OrderGrabFragment;
import com.welvorix.worker.ui.workbench.fragment.OrderMakesureFragment;
import com.welvorix.worker.ui.workbench.fragment.OrderServiceingFragment;
import com.welvorix.worker.ui.workbench.fragment.ScheduleFragment;
import com.welvorix.worker.ui.workbench.fragment.SelectCityFragment;
import com.welvorix.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.welvorix.worker.utils.DeviceUtils;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.DialogUtilsSingle;
import com.welvorix.worker.utils.HelpUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.NetworkUtils;
import com.welvorix.worker.utils.NotificationsUtils;
import com.welvorix.worker.utils.SDCardUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StatisticalUtils;
import com.welvorix.worker.utils.StringUtils;
import com.welvorix.worker.utils.TimeUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.welvorix.worker.view.ProgressBarView;
import com.welvorix.worker.view.ScrollBanner;
import com.pgyersdk.update.PgyUpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台
 */
public class TempWorkbenchFragment extends BaseMainFragment {
    /**
     * Request code for both location permission requests; onRequestPermissionsResult acts only on
     * this code.
     */
    private static final int LOCATION_PERMISSION_CODE = 100;
    /**
     * Request code passed when showGpsDialog opens the system location-source settings screen.
     */
    private static final int GPS_SETTINGS_CODE = 1315;//开启GPS权限
    @BindView(R.id.location_linear)
    LinearLayout locationLinear;
    @BindView(R.id.pop_text)
    TextView popText;
    @BindView(R.id.pop_image)
    ImageView popImage;
    @BindView(R.id.message_image)
    ImageView messageImage;
    @BindView(R.id.schedule_text)
    TextView scheduleText;
    @BindView(R.id.order_pop_linear)
    LinearLayout orderPopLinear;
    @BindView(R.id.order_tablayout)
    TabLayout orderTablayout;
    @BindView(R.id.order_viewpager)
    ViewPager orderViewpager;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    @BindView(R.id.message_remind_banner)
    ScrollBanner messageRemindBanner;
    @BindView(R.id.level_linear)
    LinearLayout levelLinear;
    @BindView(R.id.all_relative)
    RelativeLayout allRelative;
    @BindView(R.id.network_linear)
    LinearLayout networkLinear;
    @BindView(R.id.retry_text)
    TextView retryText;
    @BindView(R.id.city_text)
    TextView cityText;
    @BindView(R.id.message_unread_text)
    TextView messageUnreadText;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.level_progressbar)
    ProgressBarView levelProgressbar;
    @BindView(R.id.message_progressbar_text)
    TextView messageProgressbarText;
    @BindView(R.id.messageleft_progressbar_text)
    TextView messageleftProgressbarText;
    @BindView(R.id.usehelp_text)
    TextView usehelpText;
    @BindView(R.id.user_help_relative)
    RelativeLayout userHelpRelative;
    /**
     * Both lists are filled by initTablayout in the same order (grab, confirm, in service), and
     * the adapter reads them by position, so each must hold at least three entries because
     * getCount returns 3.
     */
    private List<Fragment> tabFragments;
    private List<String> tabTitleList;
    /**
     * Static so that setTablayoutTitle can reach it without an instance; each initTablayout call
     * replaces it, so it holds the adapter of whichever instance last loaded user info.
     */
    private static ContentPagerAdapter contentAdapter;
    Unbinder unbinder;
    //定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Filled from the latest successful fix and null until one arrives. provincename and cityname
     * feed getCityId, cityname is also shown in the city label, and lng and lat go to setCityId
     * and SelectCityFragment.
     */
    private String provincename, cityname, lng, lat;
    /**
     * Last open-city list reply from getCityList, even one with an error status; it is passed on
     * to SelectCityFragment.
     */
    private CityBean mCityBean;
    /**
     * This is set when the located city is in the open city list, checked again on each fix.
     */
    private boolean isCity = false;
    /**
     * Reply of getUserMessage, passed to MessageFragment on a message click; it is null until that
     * request completes.
     */
    private UserInfoBean userInfoBean;

    /**
     * Server id of the located city, set by getCityId and compared with serviceCityCode and with
     * the ids in the open-city list.
     */
    private String cityCode;
    /**
     * City id the server holds for this user, set by getUserMessage. When it is empty, a failed
     * fix or an unopened city sends the user to pick a city.
     */
    private String serviceCityCode;
    /**
     * Service city name from user info. While it is empty, each successful fix writes the located
     * city name into cityText.
     */
    private String cityOldName;
    /**
     * Competitiveness data from getPower, passed to CompetitivenessFragment on a level click; it
     * is null until getPower succeeds.
     */
    private PowerBean.DataBean powerDataBean;
    /**
     * Value sent by the latest selectOrderopen call; the reply handler reads it to choose the
     * label and the event type.
     */
    private String isreorderStr;
    private LocationManager mLocationManager;
    /**
     * Holds the GPS prompt so that mGpsMonitor can close it once GPS is switched on.
     */
    DialogUtilsSingle dialogUtilsSingle;
    /**
     * Set once an update is handed to the update manager, so that dismissing a forced-update
     * window does not finish the activity.
     */
    private boolean isUpdata = false;
    /**
     * Statistics id taken in onSupportVisible and sent back with the log in onSupportInvisible.
     */
    private String msgidStr;

    /**
     * Builds the fragment with an empty argument bundle; no arguments are put into it.
     */
    public static TempWorkbenchFragment newInstance() {
        Bundle bundle = new Bundle();
        TempWorkbenchFragment fragment = new TempWorkbenchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.workbench_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the @Subscribe handlers below for city selection, logout, order events and
        // push messages; onDestroyView unregisters, so each view lifetime registers exactly once.
        EventBus.getDefault().register(this);
        // Kept in a field because mGpsMonitor reads GPS state from it on every change to the
        // location-provider setting.
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // This watches the allowed location providers, so toggling GPS in system settings triggers
        // mGpsMonitor, on the main thread. It pairs with unregister in onDestroyView.
        //设置(对内容的)观察者
        mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
        // Without a connection only the offline panel shows and nothing is requested; retry_text
        // runs the same two loads later.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            allRelative.setVisibility(View.GONE);
            networkLinear.setVisibility(View.VISIBLE);
        } else {
            // isCate loads the login-dependent data and starts the update-and-location chain, and
            // getPower fills the banner and score.
            isCate();
            getPower();
        }
    }

    /**
     * One handler serves six bound views. Every branch except the popup and retry pushes a screen
     * onto the parent, which must therefore be a MainFragment.
     */
    @OnClick({R.id.order_pop_linear, R.id.schedule_text, R.id.location_linear, R.id.message_image, R.id.retry_text, R.id.level_linear})
    public void onViewClicked(View view) {
        // Clicks are handled only when StringUtils.isNotFastDoubleClick returns true.
        if (StringUtils.isNotFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.order_pop_linear:
                    showSelectPop();
                    // The arrow points up while the popup is open; the popup's dismiss listener
                    // turns it back down.
                    popImage.setImageResource(R.mipmap.icon_up);

                    break;
                // City selection receives the located name and id, the open-city list and the
                // coordinates, and any of these may still be null if location has not finished.
                case R.id.location_linear:
                    ((MainFragment) getParentFragment()).start(SelectCityFragment.newInstance(cityname, cityCode, mCityBean, lng, lat));

                    break;
                case R.id.message_image:
                    ((MainFragment) getParentFragment()).start(MessageFragment.newInstance(userInfoBean));
                    break;
                // Retry reloads only when a connection now exists; otherwise the offline panel
                // stays as it is.
                case R.id.retry_text:
                    if (NetworkUtils.isNetworkConnected(mContext)) {
                        allRelative.setVisibility(View.VISIBLE);
                        networkLinear.setVisibility(View.GONE);
                        isCate();
                        getPower();
                    }
                    break;
                case R.id.level_linear:
                    ((MainFragment) getParentFragment()).start(CompetitivenessFragment.newInstance(powerDataBean));
                    break;
                case R.id.schedule_text:
                    ((MainFragment) getParentFragment()).start(ScheduleFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 供外部回调设置tablayout标题
     *
     * @param list
     */
    public static void setTablayoutTitle(List<String> list) {
        // Needs initTablayout to have run, because contentAdapter is null before then, and a list
        // of at least three titles. Each setPageTitle call notifies the adapter separately.
        contentAdapter.setPageTitle(0, list.get(0));
        contentAdapter.setPageTitle(1, list.get(1));
        contentAdapter.setPageTitle(2, list.get(2));
    }


    ///////////////////////////////////////初始化tablayout与viewpager////////////////////////////////////////////////

    /**
     * 初始化tablayout与viewpager
     */
    private void initTablayout(String isReorder) {
        // Called on every successful getUserMessage reply. It builds fresh title and fragment
        // lists and a new adapter, so a repeat call replaces the previous pages.
        tabTitleList = new ArrayList<>();
        tabTitleList.add("待抢单");
        tabTitleList.add("待确认");
        tabTitleList.add("服务中");
        orderTablayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.red_text));
        orderTablayout.setupWithViewPager(orderViewpager);
        // With exactly three pages, a limit of 3 keeps every tab's fragment attached while the
        // user switches tabs.
        orderViewpager.setOffscreenPageLimit(3);

        tabFragments = new ArrayList<>();
        // Only the grab tab receives the order-taking flag from user info.
        tabFragments.add(OrderGrabFragment.newInstance(isReorder));
        tabFragments.add(OrderMakesureFragment.newInstance());
        tabFragments.add(OrderServiceingFragment.newInstance());

        // The child fragment manager ties the tab fragments to this fragment's own lifecycle.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        orderViewpager.setAdapter(contentAdapter);
    }

    /**
     * Inner class, so it reads tabFragments and tabTitleList of the fragment instance that created
     * it.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three entries that initTablayout adds to each list.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleList.get(position);
        }

        /**
         * 设置Tab名
         *
         * @param position
         * @param name
         */
        public void setPageTitle(int position, String name) {
            // Out-of-range positions are ignored: with three titles, position 3 or -1 returns
            // without change. Otherwise the title is replaced and the adapter's observers are
            // notified.
            if (position < 0 || position >= tabTitleList.size()) return;
            tabTitleList.set(position, name);
            this.notifyDataSetChanged();
        }
    }

    /**************************************接单开关pop*****************************************/
    private void showSelectPop() {
        //设置contentView
        final View view = LayoutInflater.from(mContext).inflate(R.layout.order_pop, null, false);
        // The last constructor argument makes the popup focusable, so together with outside touch
        // a tap elsewhere dismisses it; each choice also dismisses it, which resets the arrow.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        TextView openText = view.findViewById(R.id.open_text);
        TextView closeText = view.findViewById(R.id.close_text);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popImage.setImageResource(R.mipmap.icon_down);
            }
        });
        openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening does not switch the flag directly; getReceiptStatus decides, and only
                // status 3 turns order-taking on.
                getReceiptStatus();
                window.dismiss();
            }
        });
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first asks for confirmation in a separate dialog, and only its confirm
                // button sends the change.
                showStopOrder();
                window.dismiss();
            }
        });
        //设置窗体显示对齐的位置
        window.showAsDropDown(getActivity().findViewById(R.id.title_linear),0,-33);
    }

    /**
     * The dialog cannot be cancelled by back or outside touch. Its cancel button does nothing, and
     * its confirm button sends "0".
     */
    private void showStopOrder() {
        new DialogUtils(mContext).builder().setCancelable(false)
                .setTitle("停止接单")
                .setMsg("停止接单将会删除所有待抢单，确定停止接单？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectOrderopen("0");
                    }
                })
                .show();
    }

    /**
     * The four-step guide shows only while the isFirstwork preference is true. The flag is cleared
     * before the guide appears, so the guide is not shown again even if it is left early. Both
     * branches lead to showGPSContacts.
     */
    private void showPromptDialog() {
        if (HelpUtils.getConfigBooleanPreference(mContext, "isFirstwork", true)) {
            HelpUtils.saveConfigBooleanPreference(mContext, "isFirstwork", false);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt_work, null);
            final LinearLayout prompt_work_linear = view.findViewById(R.id.prompt_work_linear);
            final LinearLayout prompt_work_one_linear = view.findViewById(R.id.prompt_work_one_linear);
            final LinearLayout prompt_work_two_linear = view.findViewById(R.id.prompt_work_two_linear);
            final LinearLayout prompt_work_three_linear = view.findViewById(R.id.prompt_work_three_linear);
            final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // The dialog width is set to the full width of the default display.
            dialog.getWindow().getAttributes().width = manager.getDefaultDisplay().getWidth(); //宽度设置为全屏
            dialog.show();
            // Each tap hides the current step and reveals the next; a tap on the last step starts
            // the GPS check and closes the dialog.
            prompt_work_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prompt_work_linear.setVisibility(View.GONE);
                    prompt_work_one_linear.setVisibility(View.VISIBLE);

                }
            });
            prompt_work_one_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prompt_work_one_linear.setVisibility(View.GONE);
                    prompt_work_two_linear.setVisibility(View.VISIBLE);
                }
            });
            prompt_work_two_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prompt_work_two_linear.setVisibility(View.GONE);
                    prompt_work_three_linear.setVisibility(View.VISIBLE);
                }
            });
            prompt_work_three_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGPSContacts();
                    dialog.dismiss();
                }
            });
        } else {
            showGPSContacts();
        }
    }

    /*************************定位*********************************/
    public void showGPSContacts() {
        // With GPS off, the settings prompt appears and mGpsMonitor continues with showContacts
        // once GPS is turned on. On API 23 and above without fine location, the system request
        // runs and onRequestPermissionsResult continues. Below API 23 it goes straight to
        // showContacts.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，需要申请
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
                } else {
                    //代表有权限
                    showContacts();
                }
            } else {
                showContacts();
            }
        } else {
            showGpsDialog();
        }
    }

    //提示用户打开GPS定位，不开启不让用户使用APP
    private void showGpsDialog() {
        // A non-cancelable single-button dialog. The button opens the location settings but does
        // not close the dialog; mGpsMonitor closes it.
        dialogUtilsSingle = new DialogUtilsSingle(mContext).builder()
                .setTitle("尚未开启GPS").setMsg("您将无法接单").setCancelable(false)
                .setMakesureButton("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, GPS_SETTINGS_CODE);
                    }
                });
        dialogUtilsSingle.show();
    }

    /**
     * 判读写入权限 true 表示开启，false 表示未开启
     */
    private boolean showWhitePermission() {
        boolean isSuccess = false;
        int permission = ActivityCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE");
        int permission2 = ActivityCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");

        // This returns true when at least one of the two storage permissions is not denied.
        if (permission != PackageManager.PERMISSION_DENIED || permission2 != PackageManager.PERMISSION_DENIED) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Both coarse and fine location must be granted. With both, one fix starts, and the ad popup
     * follows either at once or after the notification dialog. Otherwise a toast shows and both
     * permissions are requested again.
     */
    public void showContacts() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext
                , Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //拥有了访问位置的权限,开始定位
            getLocation();
            //判断通知权限是否开启
            if (!NotificationsUtils.isNotificationEnabled(mContext)) {
                showNotificationsDialog();
            } else {
                getPopupData();
            }
        } else {
            ToastUtils.show(mContext, "没有权限,请手动开启定位权限");
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
        }
    }

    /**
     * 申请权限后的回调方法
     *
     * @param requestCode  是我们自己定义的权限代码
     * @param permissions
     * @param grantResults 是一个数组, 对应permissions数组的内容, 也就是我们上面申请的内容
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call runs first so the base class also sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("权限", "定位权限frag" + grantResults.length);
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // An empty result array, as when the request is interrupted, does nothing. Only
                // index 0 is checked: it is fine location for the request from showGPSContacts and
                // coarse location for the one from showContacts. A denial still calls getLocation
                // but skips the notification check and the ad popup.
                if (grantResults.length > 0) {//安全性的判断
                    LogUtils.e("权限", "定位权限frag111111");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//已授权
                        //拥有了访问位置的权限,开始定位
                        getLocation();
                        //判断通知权限是否开启
                        if (!NotificationsUtils.isNotificationEnabled(mContext)) {
                            showNotificationsDialog();
                        } else {
                            getPopupData();
                        }
                    } else {//授权失败
                        getLocation();
                    }
                }
                break;
        }
    }

    private void getLocation() {
        // Each call builds a new client and replaces the field; the one it replaces is released.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // The application context keeps the location client from holding the activity.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        /**
         * 设置定位场景，目前支持三种场景（签到、出行、运动、默认），不同场景有不同的定位策略（适合于当前场景的gps策略、网络策略、最小时间、距离策略等）
         */
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
        // 注意：只有在高精度模式下的单次定位有效，其他方式无效
        mLocationOption.setGpsFirst(false);
        mLocationOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        //定位间隔
        mLocationOption.setInterval(2000);//设置项：定位间隔，默认2秒
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        // Single-shot mode is set above, so each getLocation call delivers one fix to
        // locationListener and the 2000 ms interval does not repeat it.
        mLocationOption.setOnceLocationLatest(true);
        // A static setting, so it applies to every AMap location client in the process, not only
        // this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // With the cache off, a fix is not answered from a cached position.
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
        LogUtils.e("位置", "定位启动");
    }

    /**
     * 定位结果回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // On success the coordinates go both into fields and into the lngmain and latmain
            // preferences, and getCityId starts. On failure the user is sent to pick a city only
            // when serviceCityCode is empty: with no saved city showLocationFailed opens, and with
            // a saved city nothing shows.
            if (aLocation != null) {
                if (aLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    provincename = aLocation.getProvince();
                    cityname = aLocation.getCity();
                    lng = String.valueOf(aLocation.getLongitude());
                    lat = String.valueOf(aLocation.getLatitude());
                    HelpUtils.saveString(mContext, "lngmain", String.valueOf(lng));
                    HelpUtils.saveString(mContext, "latmain", String.valueOf(lat));
                    // When a stored service city name exists, it stays on screen instead of the
                    // located name.
                    if (TextUtils.isEmpty(cityOldName)) {
                        cityText.setText(cityname);
                    }
                    getCityId();

                    LogUtils.e("位置", "定位成功" + aLocation.toString());
                } else {
                    LogUtils.e("位置", "定位失败" + aLocation.getErrorCode());
                    if (TextUtils.isEmpty(serviceCityCode)) {
                        showLocationFailed();
                    }
                }
            } else {
                LogUtils.e("位置", "定位失败");
                if (TextUtils.isEmpty(serviceCityCode)) {
                    showLocationFailed();
                }
            }
        }
    };

    /**
     * The dialog cannot be cancelled, so the only way out is the city-selection screen opened with
     * the true flag.
     */
    private void showLocationFailed() {
        new DialogUtilsSingle(mContext).builder()
                .setTitle("定位失败").setCancelable(false)
                .setMsg("定位失败,请去选择服务城市")
                .setMakesureButton("去选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainFragment) getParentFragment()).start(SelectCityFragment.newInstance(true));
                    }
                })
                .show();
    }

    /**
     * 已登录时加载工作台数据
     */
    private void isCate() {
        // Runs only when login data is present. It starts the update check, which leads on to the
        // guide and location, shows the content, and requests user info and the unread count
        // without waiting on each other.
        if (mLoginBean.getData() != null) {
            updata();
            allRelative.setVisibility(View.VISIBLE);
            getUserMessage();
            getMessageList();
        }
    }

    /**
     * Time of the last back press that showed the exit hint. Its start value of 0 means the first
     * press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onBackPressedSupport() {
        // When iscate is "false", back simply finishes the activity. Otherwise two presses within
        // 2000 ms exit: a press at 10000 ms sets exitTime, a press at 11500 ms finishes and calls
        // System.exit(0), and a press at 12500 ms only shows the hint again. The method always
        // returns true, so the press is consumed here.
        if (mLoginBean.getData().getIscate().equals("false")) {
            getActivity().finish();
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showShortToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                _mActivity.finish();
                System.exit(0);
            }
        }
        return true;
    }

    private void getCityId() {
        // The sign is computed over the entries already in the map and then added itself, so it
        // must be put last, as in every request here. On success cityCode is stored, and the
        // open-city list is fetched only when there is no saved service city or it differs from
        // the located one; matching ids end the chain.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("provname", provincename);
        mHashMap.put("cityname", cityname);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYID, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Replies that arrive after the view is destroyed are dropped, since the bound
                // views are already unbound; the other handlers do the same.
                if (getView() == null) return;
                LogUtils.e("content_获取城市ID", response.toString());
                ProvinceBean mProvinceBean = new Gson().fromJson(response.toString(), ProvinceBean.class);
                if (mProvinceBean.getStatus() == 200 && mProvinceBean.getResult() == 1) {
                    cityCode = mProvinceBean.getData().getCityid();
                    if (TextUtils.isEmpty(serviceCityCode) || !cityCode.equals(serviceCityCode)) {
                        getCityList();
                    }
                } else {
                    ToastUtils.show(mContext, mProvinceBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void getCityList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", AppConfig.PLATFORM);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYLIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("content_获取已开通城市列表", response.toString());
                // mCityBean is replaced before the status check, so even an error reply is what
                // SelectCityFragment later receives.
                mCityBean = new Gson().fromJson(response.toString(), CityBean.class);
                if (mCityBean.getStatus() == 200 && mCityBean.getResult() == 1) {
                    isOpenCityId(mCityBean);
                } else {
                    ToastUtils.show(mContext, mCityBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void isOpenCityId(CityBean bean) {
        if (bean == null) return;

        // This assumes getData() is non-null. isCity is worked out afresh for each located city.
        isCity = false;
        for (int i = 0; i < bean.getData().size(); i++) {
            if (cityCode.equals(bean.getData().get(i).getId())) {
                isCity = true;
                break;
            }
        }

        // Three outcomes. A saved service city that differs from an open located city offers a
        // switch. No saved city goes to showcityDialog, which handles both open and unopened
        // cities. A saved city with an unopened located city shows nothing.
        if (!TextUtils.isEmpty(serviceCityCode) && !cityCode.equals(serviceCityCode) && isCity) {
            showCityDifDialog();
        } else {
            if (TextUtils.isEmpty(serviceCityCode)) {
                showcityDialog();
            }
        }
    }

    //显示通知权限提示
    private void showNotificationsDialog() {
        // Both buttons continue with getPopupData, so the ad check runs whether or not the user
        // goes to enable notifications.
        new DialogUtils(mContext).builder()
                .setTitle("推送服务")
                .setMsg("是否开启推送服务")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupData();

                    }
                })
                .setMakesureButton("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationsUtils.requestPermission(mContext);
                        getPopupData();
                    }
                })
                .show();
    }

    private void showCityDifDialog() {
        // Cancel puts the stored service city name back into cityText; switch saves the located
        // city through setCityId.
        new DialogUtils(mContext).builder()
                .setTitle("服务城市")
                .setMsg("当前定位城市与历史定位城市不一致，是否切换当前定位城市？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityText.setText(cityOldName);
                    }
                })
                .setMakesureButton("切换", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCityId(cityCode);
                    }
                })
                .show();
    }

    /**
     * 显示城市选择框
     */
    private void showcityDialog() {
        // For an open city, confirm saves it through setCityId and cancel does nothing. For an
        // unopened city, a non-cancelable dialog sends the user to city selection, passing the
        // located data when a service city is saved and using the true-flag variant otherwise.
        if (isCity) {
            new DialogUtils(mContext).builder()
                    .setTitle("服务城市")
                    .setMsg("当前定位城市是" + "\"" + cityname + "\"" + "确定在此城市服务？")
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setMakesureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setCityId(cityCode);
                        }
                    })
                    .show();
        } else {
            new DialogUtilsSingle(mContext).builder()
                    .setTitle("城市服务").setCancelable(false)
                    .setMsg("当前定位城市未开通服务,请选择已开通城市")
                    .setMakesureButton("去选择", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(serviceCityCode)) {
                                ((MainFragment) getParentFragment()).start(SelectCityFragment.newInstance(cityname, cityCode, mCityBean, lng, lat));
                            } else {
                                ((MainFragment) getParentFragment()).start(SelectCityFragment.newInstance(true));
                            }

                        }
                    })
                    .show();
        }
    }


    /**
     * The id is saved locally under cityadid before the request, so the local value changes even
     * if the server refuses. Both cityid and curcityid come from cityCode at the current call
     * sites. On success cityText shows the located name.
     */
    private void setCityId(final String cityCurid) {
        HelpUtils.saveString(mContext, "cityadid", cityCurid);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("cityid", cityCurid);
        mHashMap.put("lng", lng);
        mHashMap.put("lat", lat);
        mHashMap.put("curcityid", cityCode);
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("content_获取会员信息接口", response.toString());
                UserInfoBean bean = new Gson().fromJson(response.toString(), UserInfoBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    cityText.setText(cityname);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * The requested value is stored in isreorderStr before posting so the reply handler knows
     * which state was asked for: "1" on, "0" off. This fragment's own openOrder reacts only to
     * "1", so the "2" and "3" events posted here do not lead back into getReceiptStatus.
     */
    private void selectOrderopen(final String isOpen) {
        isreorderStr = isOpen;
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("isreorder", isOpen);
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("content_获取会员信息接口", response.toString());
                UserInfoBean bean = new Gson().fromJson(response.toString(), UserInfoBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if ("1".equals(isreorderStr)) {
                        popText.setText("接单中");
                        EventBus.getDefault().post(new OpenOrderEvent("2"));
                    } else {
                        popText.setText("未接单");
                        EventBus.getDefault().post(new OpenOrderEvent("3"));
                    }

                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("zill", "sssssssssss");

            }

        });
    }

    //////////////////////////////获取用户信息接口//////////////////////////////////
    private void getUserMessage() {
        // Device model and SDK version name go with the login ids. On success, any isreorder other
        // than "0", null included, shows as taking orders. serviceCityCode and cityOldName are set
        // for the location chain, a non-empty city id is saved under cityadid, and the tabs are
        // built.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("model", DeviceUtils.getModel());
        mHashMap.put("mversion", DeviceUtils.getSDKVersionName());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("content_获取会员信息接口", response.toString());
                userInfoBean = new Gson().fromJson(response.toString(), UserInfoBean.class);
                if (userInfoBean.getStatus() == 200 && userInfoBean.getResult() == 1) {
                    if ("0".equals(userInfoBean.getData().getIsreorder())) {
                        popText.setText("未接单");
                    } else {
                        popText.setText("接单中");
                    }
                    serviceCityCode = userInfoBean.getData().getCityid();
                    if (!TextUtils.isEmpty(serviceCityCode)) {
                        HelpUtils.saveString(mContext, "cityadid", serviceCityCode);
                    }
                    cityOldName = userInfoBean.getData().getCityname();
                    cityText.setText(cityOldName);

                    initTablayout(userInfoBean.getData().getIsreorder());
                } else {
                    ToastUtils.show(mContext, userInfoBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * 获取弹窗广告数据
     */
    private void getPopupData() {
        // The ad shows only when the reply has a picture. With no date saved under ispopup it
        // shows at once. Otherwise it shows only when TimeUtils.isSameData reports that the saved
        // date and the server's curdate differ. Each showing saves curdate.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", AppConfig.PLATFORM);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_POPUPDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("获取APP弹窗广告数据接口", response.toString());
                MessageBean bean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (!TextUtils.isEmpty(bean.getData().getPic())) {
                        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "ispopup"))) {
                            if (!TimeUtils.isSameData(HelpUtils.getString(mContext, "ispopup"), bean.getData().getCurdate())) {
                                showPopuDataDialog(bean.getData());
                                HelpUtils.saveString(mContext, "ispopup", bean.getData().getCurdate());
                            }
                        } else {
                            showPopuDataDialog(bean.getData());
                            HelpUtils.saveString(mContext, "ispopup", bean.getData().getCurdate());
                        }

                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * The whole activity window is dimmed to alpha 0.5 while the popup shows, and the dismiss
     * listener restores 1.0, so every close path must go through dismiss. Outside touches do not
     * close it; the close icon and the image do.
     */
    private void showPopuDataDialog(final MessageBean.DataBean dataBean) {
        View contentView = View.inflate(mContext, R.layout.dialog_poppudata, null);
        ImageView posterImage = contentView.findViewById(R.id.pop_image);
        ImageView cancelImage = contentView.findViewById(R.id.cancle_image);

        Glide.with(mContext).load(dataBean.getPic()).into(posterImage);

        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);

        //弹窗显示时背景变暗，消失后恢复
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getActivity().getWindow().setAttributes(attributes);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a url set, the image opens it in LoadUrlActivity with comefrom 3; the popup
                // closes either way.
                if (!TextUtils.isEmpty(dataBean.getUrl())) {
                    Intent intent = new Intent(mContext, LoadUrlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("comefrom", 3);
                    bundle.putString("loadurl", dataBean.getUrl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                mPopupWindow.dismiss();
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * APP更新
     */
    private void updata() {
        // The reply picks the next step: showUpdataDialog when an update exists, showPromptDialog
        // otherwise, which continues to the guide and location. A failed request or an error
        // status takes neither path.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", AppConfig.PLATFORM);
        mHashMap.put("source", "2");
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.APP_UPDATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("content_APP更新接口", response.toString());
                UpdataAppBean bean = new Gson().fromJson(response.toString(), UpdataAppBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (bean.getData().isIsupdate()) {
                        showUpdataDialog(bean.getData().getUpdata().getCon(), bean.getData().getUpdata().getIsforup());
                    } else {
                        showPromptDialog();
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * When isforup is 1, the cancel button is hidden and dismissing without starting the update
     * finishes the activity. Any other value allows cancel, which resumes with showPromptDialog.
     */
    private void showUpdataDialog(String content, final int isforup) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_updata, null);
        TextView contentText = contentView.findViewById(R.id.content_text);
        TextView cancleText = contentView.findViewById(R.id.cancle_text);
        TextView updataText = contentView.findViewById(R.id.updata_text);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //点击空白区域，消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // This drawable replaces the transparent one set above. With outside touch enabled, a tap
        // outside dismisses the window, which for a forced update finishes the activity unless the
        // update was started.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//处理点击无效
        //设置弹出窗体显示时的动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        contentText.setText(content);
        if (isforup == 1) {
            cancleText.setVisibility(View.GONE);
        }

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialog();
                mPopupWindow.dismiss();
            }
        });

        updataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update starts only when showWhitePermission passes and
                // SDCardUtils.getAvailableSize() returns more than 30; otherwise a toast explains
                // which check failed and the window stays open.
                if (showWhitePermission()) {
                    if (SDCardUtils.getAvailableSize() > 30) {
                        if (isforup == 1) {
                            // The forced flag given to PgyUpdateManager follows isforup; the two
                            // builders differ only in that flag.
                            new PgyUpdateManager.Builder()
                                    .setForced(true)                //设置是否强制提示更新,非自定义回调更新接口此方法有用
                                    .setUserCanRetry(true)         //失败后是否提示重新下载，非自定义下载 apk 回调此方法有用
                                    .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk， 默认为true
                                    .register();
                        } else {
                            new PgyUpdateManager.Builder()
                                    .setForced(false)                //设置是否强制提示更新,非自定义回调更新接口此方法有用
                                    .setUserCanRetry(true)         //失败后是否提示重新下载，非自定义下载 apk 回调此方法有用
                                    .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk， 默认为true
                                    .register();
                        }
                        // isUpdata is set before dismiss so that the dismiss listener, which runs
                        // during dismiss, does not finish the activity.
                        isUpdata = true;
                        mPopupWindow.dismiss();
                    } else {
                        ToastUtils.show(mContext, "存储空间不足，无法更新，请清理后再次尝试");
                    }
                } else {
                    ToastUtils.show(mContext, "未开启系统读写权限，开启后才可更新");
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The activity finishes only for a forced update that was not started, whether the
                // window closed by an outside tap or by back.
                if (isforup == 1 && !isUpdata) {
                    getActivity().finish();
                }
            }
        });
    }

    ///////////////////////////////////////////////////获取阿姨竞争力信息接口////////////////////////////////////////////
    private void getPower() {
        // On success the data goes to setData, which fills the banner, progress bar, tips and
        // grade badge.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_POWER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("content_获取阿姨竞争力数据接口", response.toString());
                PowerBean mPowerBean = new Gson().fromJson(response.toString(), PowerBean.class);
                if (mPowerBean.getStatus() == 200 && mPowerBean.getResult() == 1) {
                    setData(mPowerBean.getData());
                } else {
                    ToastUtils.show(mContext, mPowerBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * 获取消息中心列表数据接口
     */
    private void getMessageList() {
        // Called at start and each time the page becomes visible. A sum of 0 hides the unread
        // badge and any other sum shows it; a non-200 status or a result other than 1 leaves the
        // badge unchanged.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", AppConfig.PLATFORM);
        mHashMap.put("type", "1");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.MESSAGE_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (getView() == null) return;
                LogUtils.e("content_获取消息中心数据接口", response.toString());
                MessageListBean bean = new Gson().fromJson(response.toString(), MessageListBean.class);
                if (bean.getStatus() == 200) {
                    if (bean.getResult() == 1) {
                        if (bean.getData().getSum() == 0) {
                            messageUnreadText.setVisibility(View.GONE);
                        } else {
                            messageUnreadText.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    private void setData(PowerBean.DataBean bean) {
        // Stored first so that a level click can pass it to CompetitivenessFragment.
        powerDataBean = bean;
        //设置竞争力头部banner
        List<String> list = new ArrayList<>();
        // Exactly the first ten served entries become banner lines, each as date and text joined
        // by two spaces, so the list must hold at least ten.
        for (int i = 0; i < 10; i++) {
            list.add(bean.getServedata().get(i).getDate() + "  " + bean.getServedata().get(i).getText());
        }
        messageRemindBanner.setList(list);
        messageRemindBanner.startScroll();

        // The score string is scaled by 10 and truncated by intValue(). "3.5" gives 35, above 25,
        // so the left label shows. "2.57" gives 25.7, which becomes 25, so the right label keeps
        // the tips. A non-numeric string throws NumberFormatException. Without a home block the
        // score is 0.
        Double sum = powerDataBean.getHome() != null ? Double.parseDouble(powerDataBean.getHome().getSum()) * 10 : 0;
        levelProgressbar.setProgress(mContext, sum.intValue());
        if (sum.intValue() > 25) {
            messageleftProgressbarText.setVisibility(View.VISIBLE);
            messageProgressbarText.setVisibility(View.GONE);
            if (powerDataBean.getHome() != null && !TextUtils.isEmpty(powerDataBean.getHome().getTips())) {
                messageleftProgressbarText.setText(powerDataBean.getHome().getTips());
            }
        } else {
            // At 25 or below, only the right label's text is set; its visibility is left as the
            // layout or an earlier call left it.
            if (powerDataBean.getHome() != null && !TextUtils.isEmpty(powerDataBean.getHome().getTips())) {
                messageProgressbarText.setText(powerDataBean.getHome().getTips());
            }
        }

        // The grade string is parsed as an integer. Values 1 to 5 pick the badge, any other value
        // keeps the current image, and a non-numeric grade throws NumberFormatException.
        switch (Integer.valueOf(bean.getGrade().getCurgrade())) {
            case 1:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_chuji_2);
                break;
            case 2:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_zhongji_2);
                break;
            case 3:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_gaoji_2);
                break;
            case 4:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_jinpai_2);
                break;
            case 5:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_zhuanjia_2);
                break;
        }

    }

    /**
     * Shows the name picked in city selection; only the label changes here, and no city field is
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityName(SelectCityEvent event) {
        cityText.setText(event.getCityname());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogoutBean bean) {
        // Logout clears the login, opens the login screen and closes this activity, once for
        // all the calls the server refused.
        if (getActivity().isFinishing()) {
            return;
        }
        setLogout();
        startActivity(new Intent(mContext, LoginActivity.class));
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openOrder(OpenOrderEvent event) {
        // Only type "1" starts the certification check; the other types are ignored by this
        // fragment.
        if (event.getType().equals("1")) {
            getReceiptStatus();
        }

    }

    /**
     * Each time the page becomes visible, the unread badge is refreshed and a new statistics id is
     * taken for onSupportInvisible to log.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getMessageList();
        //埋点
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.HOME_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        //埋点
        if (!TextUtils.isEmpty(msgidStr)) {
            // The log is sent only when onSupportVisible obtained a statistics id.
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.HOME_PAGEID, msgidStr);

        }
    }

    private void getPageData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", AppConfig.PLATFORM);

        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取统计页面数据接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_PAGEDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取统计页面数据接口", response.toString());
                MessageBean bean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (bean.getStatus() == 200) {
                    bean.getResult();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * Acts only when the push is flagged isjump. Types "19" and "20" open the detail of the pushed
     * order, "21" opens MineMyJsFragment, and other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Jpush(JpushBean bean) {
        LogUtils.e("极光首页", "极光推送处理");
        LogUtils.e("极光首页", bean.toString());
        if (bean.isIsjump()) {
            if ("19".equals(bean.getType()) || "20".equals(bean.getType())) {
                ((MainFragment) getParentFragment()).start(ServiceDetailFragment.newInstance(bean.getOrderid()));
            } else if ("21".equals(bean.getType())) {
                ((MainFragment) getParentFragment()).start(MineMyJsFragment.newInstance());

            }
        }

    }

    /**
     * Releases what onViewCreated and getLocation set up: the view bindings, the EventBus
     * registration, the GPS observer and the location client.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        //注销gps内容监听
        mContext.getContentResolver().unregisterContentObserver(mGpsMonitor);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    ///////////////////////////////////////////////////获取阿姨认证状态接口////////////////////////////////////////////
    private void getReceiptStatus() {
        // A progress dialog shows until either callback dismisses it, and it is dismissed before
        // the view check so it never stays open. Status 1 asks for certification, 2 shows the
        // server message, and 3 turns order-taking on. Other statuses, null data or a non-success
        // reply show nothing more.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_RECEIPT_STATUS, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                if (getView() == null) return;
                LogUtils.e("content_获取阿姨认证状态接口", response.toString());
                ReceiptStatusBean mReceiptStatusBean = new Gson().fromJson(response.toString(), ReceiptStatusBean.class);
                if (mReceiptStatusBean.getStatus() == 200) {
                    if (mReceiptStatusBean.getResult() == 1) {
                        if (mReceiptStatusBean.getData() == null) {
                            return;
                        }
                        if (1 == mReceiptStatusBean.getData().getStatus()) {
                            showAuntStatus();
                        } else if (2 == mReceiptStatusBean.getData().getStatus()) {
                            ToastUtils.show(mContext, mReceiptStatusBean.getData().getMsg());
                        } else if (3 == mReceiptStatusBean.getData().getStatus()) {
                            selectOrderopen("1");
                        }

                    }

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }

        });
    }

    /**
     * Confirm opens CAFragment with an empty argument; cancel only closes the dialog.
     */
    private void showAuntStatus() {
        new DialogUtils(mContext).builder()
                .setTitle("请认证")
                .setMsg("只有身份信息和健康证认证通过才可以开启接单")
                .setCancleButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setMakesureButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainFragment) getParentFragment()).start(CAFragment.newInstance(""));
                    }
                })
                .show();
    }

    /**
     * The handler runs on the main looper, so onChange runs on the UI thread and may touch
     * dialogs. Turning GPS on closes the GPS prompt and continues with showContacts; turning it
     * off does nothing here.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean enabled;
            // This reuses the click throttle. Changes arriving while StringUtils.isNotFastDoubleClick
            // returns false are dropped.
            if (StringUtils.isNotFastDoubleClick()) {
                // Only the GPS provider is checked; a change to other providers still triggers
                // this callback but leads nowhere unless GPS is on.
                enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                System.out.println("gps enabled? " + enabled);
                if (enabled) {
                    if (dialogUtilsSingle != null) {
                        dialogUtilsSingle.dismiss();
                    }
                    showContacts();
                }
            }
        }
    };
}
