package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.OrderBean;

// TODO(J18): placeholder until the job is written; only what callers use.
public class ServiceItemDetailFragment extends BaseFragment {
    public static ServiceItemDetailFragment newInstance(OrderBean.DataBeanXX.DataBeanX a0, String a1) {
        return new ServiceItemDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
