/*
 * Shows a paged list of wallet bills filtered by the type passed to newInstance. Becoming visible,
 * pulling to refresh and getting an OK result back from the order detail screen each reset the
 * page to 1 and call getBillList, while load-more advances the page first. getBillList posts a
 * signed request, and its reply either replaces mList (page 1) or adds to it, and the adapter is
 * then given mList. Tapping an item's ok_money child opens ServiceDetailFragment for a result, and
 * RESULT_OK reloads the list from the first page.
 */
package com.welvorix.worker.ui.income.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.BillBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.income.adapter.BillAdapter;
import com.welvorix.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账单明细
 */
public class BillDetailFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * 1-based page sent as "page". It is set back to 1 on every refresh. After an empty, rejected
     * or failed later page it is stepped back, so the next load-more asks for that page again.
     */
    private int pageNo = 1;// 页 数 , 也是第几页
    /**
     * Request code that links the ServiceDetailFragment result to the reload in onFragmentResult.
     */
    private static final int REFRESHLIST = 10;
    /**
     * Sent as the request's "type". It keeps "1" only when the fragment has no arguments.
     */
    private String typeStr = "1";
    /**
     * mList holds every loaded page in order and is the list handed to the adapter; mTempList
     * holds only the latest page.
     */
    private List<BillBean.DataBean> mList;
    private List<BillBean.DataBean> mTempList;
    private BillAdapter mAdapter;

    public static BillDetailFragment newInstance(String type) {
        Bundle args = new Bundle();
        BillDetailFragment fragment = new BillDetailFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeStr = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billdetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("账单明细");
        // initRefresh creates mList, mTempList and mAdapter, which the reply handler in
        // getBillList writes to.
        initRefresh();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads from the first page each time the fragment becomes visible, so returning from
        // another screen shows current data.
        pageNo = 1;
        getBillList();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
        }
    }

    private void initRefresh() {
        mList = new ArrayList<>();
        mTempList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(mLayoutManager);
        mAdapter = new BillAdapter(R.layout.item_bill);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

        // Blocks touches on the list while a refresh is running.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getBillList();
                // The header closes after a fixed 1000 ms whether or not the reply has arrived;
                // the list updates later, when onSuccess runs.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo moves forward before the request is sent; the reply handlers step it back
                // if that page fails or comes back empty.
                pageNo++;
                getBillList();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's data, which is mList after setNewData.
            BillBean.DataBean billBean = (BillBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ok_money:
                    // Opens the order behind this bill; an OK result comes back under REFRESHLIST.
                    startForResult(ServiceDetailFragment.newInstance(billBean.getOrderid()), REFRESHLIST);
                    break;
            }
        }
    };

    /**
     * 获取钱包明细数据
     */
    private void getBillList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // The user's id and uuid come from the login data kept by the base fragment.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The reply is read by the page it asked for; a later refresh or load-more moves pageNo.
        final int page = pageNo;
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("type", typeStr);
        // getSign gets the map after every other parameter has been put in it; a parameter added
        // after this line would be left out of what getSign saw.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MONEYDETAIL, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取钱包明细数据接口", content.toString());
                BillBean billBean = new Gson().fromJson(content.toString(), BillBean.class);
                // A reply counts as good only when status is 200 and result is 1; anything else
                // shows the server's msg as a toast.
                if (billBean.getStatus() == 200 && billBean.getResult() == 1) {
                    if (page == 1) {
                        // Clearing on page 1 makes a refresh replace the list rather than add to
                        // it: with 20 rows from two pages, a refresh that returns 10 leaves 10.
                        mList.clear();
                    }
                    if (billBean.getData() != null && billBean.getData().size() > 0) {
                        // mList already holds its own references to earlier pages' items through
                        // addAll, so clearing the previous page list does not remove them from
                        // mList.
                        mTempList.clear();
                        mTempList = billBean.getData();
                        mList.addAll(mTempList);
                        // The adapter is given the same mList every time, so it shows all the
                        // pages accumulated so far.
                        mAdapter.setNewData(mList);
                    } else {
                        // mList is unchanged here unless this was page 1, and the empty view
                        // appears only when mList has no items; a fresh empty view is inflated on
                        // every empty reply.
                        mAdapter.setNewData(mList);
                        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_isnull, null);
                        mAdapter.setEmptyView(emptyView);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                } else {
                    ToastUtils.show(mContext, billBean.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed request leaves the list as it was; only the page counter is wound back.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the title-back listener.
        unbinder.unbind();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads. The list is cleared and the adapter notified before the request,
        // so old rows vanish immediately rather than when the reply arrives.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REFRESHLIST:
                    pageNo = 1;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    getBillList();
                    break;
            }
        }
    }

}
