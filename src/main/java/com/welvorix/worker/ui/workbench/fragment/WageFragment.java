package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.welvorix.worker.base.BaseFragment;

// TODO(J17): placeholder until the job is written; only what callers use.
public class WageFragment extends BaseFragment {
    public static WageFragment newInstance(String a0, String a1, String a2, String a3) {
        return new WageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
