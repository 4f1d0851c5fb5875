package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.CityBean;

// TODO(J10): placeholder until the job is written; only what callers use.
public class SelectCityFragment extends BaseFragment {
    public static SelectCityFragment newInstance(String a0, String a1, CityBean a2, String a3, String a4) {
        return new SelectCityFragment();
    }

    public static SelectCityFragment newInstance(boolean a0) {
        return new SelectCityFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
