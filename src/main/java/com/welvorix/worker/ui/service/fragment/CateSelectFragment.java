/*
 * Lets the user pick a service category from a two-column grid before adding a service. Once the
 * enter animation has ended, a signed request fetches the categories and fills the adapter.
 * Tapping a category's cell opens AddServiceFragment in add mode with that category's id.
 */
package com.welvorix.worker.ui.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.welvorix.worker.bean.CateBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.adapter.CateAdapter;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;

import java.util.HashMap;

public class CateSelectFragment extends BaseFragment {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    Unbinder unbinder;

    /**
     * The bundle stays empty; nothing in this class reads the arguments.
     */
    public static CateSelectFragment newInstance() {
        Bundle bundle = new Bundle();
        CateSelectFragment fragment = new CateSelectFragment();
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
        View view = inflater.inflate(R.layout.fragment_cateselect, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("选择您的类别");
        // Categories fill the grid row by row; for example, five items give three rows with the
        // last cell alone.
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new CateAdapter(R.layout.item_cate);
        recycleview.setAdapter(mAdapter);
        // Only taps on child views that the adapter reports count, and the id check in the
        // listener narrows them to cate_linear.
        mAdapter.setOnItemChildClickListener(onItemclickListener);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The categories are requested only after the enter transition has finished.
        getSelectCate();
    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.title_back) {
            _mActivity.onBackPressed();
        }
    }

    private void getSelectCate() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", AppConfig.PLATFORM);
        // The sign is computed over the map while it holds only platform and is added afterwards,
        // so it is not part of its own input.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取分类", content.toString());
                CateBean cateBean = new Gson().fromJson(content.toString(), CateBean.class);
                // Both status 200 and result 1 are required; otherwise the server's msg is shown
                // as a toast and the grid keeps its current contents.
                if (cateBean.getStatus() == 200 && cateBean.getResult() == 1) {
                    mAdapter.setNewData(cateBean.getData());
                } else {
                    ToastUtils.show(mContext, cateBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure does nothing beyond the base handler, so after a failed first load the
                // grid stays empty.
                super.onFailure(error);
            }
        });

    }

    private CateAdapter mAdapter;
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read by the tapped position before the view id is checked.
            CateBean.DataBean mDataBean = (CateBean.DataBean) adapter.getData().get(position);
            if (view.getId() == R.id.cate_linear && null != mDataBean) {
                // An empty sid puts AddServiceFragment in add mode, and "0" makes it refresh the
                // service list rather than the details when the page finishes.
                AddServiceFragment mAddServiceFragment = AddServiceFragment.newInstance(mDataBean.getId(), "", "0");
                start(mAddServiceFragment);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
