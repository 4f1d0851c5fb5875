/*
 * Lists the user's services from GET_SERVE_LIST. The list loads when the view is created, on
 * pull-to-refresh, and when a FreshServiceListEvent or EditServiceEvent arrives on EventBus. Row
 * buttons toggle a service open or closed, toggle recommend, delete it after a confirm dialog, or
 * open AddServiceFragment to edit it. Each change posts through setService and reloads the whole
 * list when the server accepts it. During each fetch a loading image is shown. A failed fetch
 * clears the rows and shows the no-network empty view. Type "1" hides the back button, and page
 * visibility drives the same statistics start/end pair as the income page.
 */
package com.welvorix.worker.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseMainFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.ServiceBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.event.EditServiceEvent;
import com.welvorix.worker.event.FreshServiceListEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.adapter.ServiceAdapter;
import com.welvorix.worker.ui.service.fragment.AddServiceFragment;
import com.welvorix.worker.ui.service.fragment.CateSelectFragment;
import com.welvorix.worker.utils.DialogUtils;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StatisticalUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.welvorix.worker.view.LoadingImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 服务项目
 */
public class TempServiceFragment extends BaseMainFragment {

    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView.
     */
    @BindView(R.id.add_service_text)
    TextView addServiceText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.add_service_image)
    LoadingImageView addServiceImage;
    @BindView(R.id.title_back)
    ImageView titleBack;
    Unbinder unbinder;

    /**
     * Created in onViewCreated; the row click handler reads its data list by position.
     */
    private ServiceAdapter mAdapter;
    private String typeStr;//"1" 首页的服务项目标签
    private String msgidStr;

    /**
     * The type is stored in the arguments, so it is kept when the fragment is recreated.
     */
    public static TempServiceFragment newInstance(String type) {
        Bundle args = new Bundle();
        TempServiceFragment fragment = new TempServiceFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments typeStr stays null, and the back button is then shown.
        if (getArguments() != null) {
            typeStr = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so the event handlers, which touch views, only
        // run while the views exist.
        EventBus.getDefault().register(this);
        // "1".equals(typeStr) also copes with a null typeStr: any value other than "1" shows the
        // back button.
        titleBack.setVisibility("1".equals(typeStr) ? View.GONE : View.VISIBLE);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ServiceAdapter(R.layout.item_service);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // The whole list comes back in one reply, so load-more is turned off and only
        // pull-to-refresh remains.
        smartrefreshlayout.setEnableLoadMore(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getServiceList();
                // The spinner closes after a fixed 1000 ms, whether or not the request has
                // finished by then.
                refreshLayout.finishRefresh(1000);
            }
        });
        getServiceList();
    }

    @OnClick({R.id.add_service_text, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_service_text:
                ((MainFragment) getParentFragment()).start(CateSelectFragment.newInstance());
                break;
            case R.id.title_back:
                // Back is handed to the activity's own back handling.
                _mActivity.onBackPressed();
                break;
        }
    }

    //添加服务后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshServiceList(FreshServiceListEvent event) {
        getServiceList();
    }

    //修改服务后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditService(EditServiceEvent event) {
        getServiceList();
    }

    //获取服务列表
    private void getServiceList() {
        // Shown at the start of every fetch and hidden through stopLoading in both the success and
        // failure callbacks.
        addServiceImage.setVisibility(View.VISIBLE);
        addServiceImage.startLoading();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // Signed over id and uuid only, the same way as the other requests in this document.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_SERVE_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_服务列表", content);
                stopLoading();
                ServiceBean bean = new Gson().fromJson(content, ServiceBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // The no-service empty view is set before the rows are replaced, so an empty
                    // reply shows it. setNewData replaces all rows.
                    mAdapter.setEmptyView(viewNoService);
                    mAdapter.setNewData(bean.getData());
                } else {
                    // A rejected reply shows the server's msg and leaves the rows that were
                    // already shown.
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                stopLoading();
                // On failure the rows are cleared, so the no-network empty view takes the whole
                // list.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(viewNowifi);
            }
        });
    }

    private void stopLoading() {
        addServiceImage.stopLoading();
        addServiceImage.setVisibility(View.GONE);
    }

    /**
     * Opens or closes, deletes or changes the recommend switch of a service (key and value null
     * for deleting), then reloads the list.
     */
    private void setService(String url, String sid, String key, String value) {
        // key and value are optional: deleting passes null for both, and only sid then goes with
        // id and uuid.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sid", sid);
        if (key != null) {
            mHashMap.put(key, value);
        }
        // The sign is computed after the optional key is added, so it covers sid and that key as
        // well.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, url, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_修改服务", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // The list is reloaded instead of patching one row, so the toggles shown always
                // match the server.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    getServiceList();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    /**
     * Maps each child view of a row to one service action, using the row's own data.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The bean is read from the adapter's data at position, so it is the row as last
            // loaded, not as last toggled.
            final ServiceBean.DataBeanX bean = (ServiceBean.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.open_text:
                    // Example: isopen "0" sends isopen "1"; any other value, including "1" or
                    // null, sends "0".
                    setService(HttpUtils.SET_SERVE_OPEN, bean.getId(), "isopen", "0".equals(bean.getIsopen()) ? "1" : "0");
                    break;
                case R.id.isrecom_image:
                    // The test here is on "1": isrecom "1" sends "0", and any other value,
                    // including null, sends "1".
                    setService(HttpUtils.SET_SERVE_RECOM, bean.getId(), "isrecom", "1".equals(bean.getIsrecom()) ? "0" : "1");
                    break;
                case R.id.delete_text:
                    // Deleting needs a confirm; the cancel button has no listener and leaves the
                    // service as it is.
                    new DialogUtils(mContext).builder()
                            .setTitle("删除服务")
                            .setMsg("确定删除" + bean.getCatename() + "服务？")
                            .setCancleButton("取消", null)
                            .setMakesureButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setService(HttpUtils.DELETE_SERVE, bean.getId(), null, null);
                                }
                            }).show();
                    break;
                // The edit text and a tap on the whole row both open AddServiceFragment with the
                // service's cateid and id and the value "1".
                case R.id.edit_text:
                case R.id.all_linear:
                    ((MainFragment) getParentFragment()).start(AddServiceFragment.newInstance(bean.getCateid(), bean.getId(), "1"));
                    break;
            }
        }
    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Starts a statistics entry for the service-list page; its id is kept for the matching
        // addLog.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.SERVICELIST_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Logs the hide only if a start id was received.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.SERVICELIST_PAGEID, msgidStr);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding, so no event handler can reach the views after they are
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
