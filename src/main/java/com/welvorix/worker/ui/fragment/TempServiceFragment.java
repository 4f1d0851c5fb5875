package com.welvorix.worker.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvorix.worker.base.BaseMainFragment;
import com.welvorix.worker.view.LoadingImageView;

// TODO(J22): placeholder until the job is written; only what callers use.
public class TempServiceFragment extends BaseMainFragment {
    TextView addServiceText;
    RecyclerView recycleview;
    SmartRefreshLayout smartrefreshlayout;
    LoadingImageView addServiceImage;
    ImageView titleBack;

    public static TempServiceFragment newInstance(String a0) {
        return new TempServiceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void onViewClicked(View view) {
    }
}
