package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.PowerBean;
import com.welvorix.worker.view.CircularImage;
import com.welvorix.worker.view.GalleryRecyclerView;
import com.welvorix.worker.view.SportProgressView;

// TODO(J12): placeholder until the job is written; only what callers use.
public class CompetitivenessFragment extends BaseFragment {
    ImageView titleBack;
    TextView titleText;
    TextView priceText;
    ProgressBar priceProgressbar;
    TextView levelText;
    ProgressBar levelProgressbar;
    TextView feedbackText;
    ProgressBar feedbackProgressbar;
    TextView skillcertText;
    ProgressBar skillcertProgressbar;
    TextView priceLeftText;
    LinearLayout priceLinear;
    TextView levelLeftText;
    TextView feedbackLeftText;
    TextView skillcertLeftText;
    LinearLayout skillcertLinear;
    SportProgressView sportview;
    GalleryRecyclerView djCardView;
    ImageView iv_dj_chuji;
    ImageView iv_dj_zhongji;
    ImageView iv_dj_gaoji;
    ImageView iv_dj_jinpai;
    ImageView iv_dj_zhuanjia;
    CircularImage iv_head_pic;
    TextView tv_name;
    TextView tv_curr_grade;
    ImageView iv_dj_level;
    RecyclerView quanyi_recycleview;

    public static CompetitivenessFragment newInstance(PowerBean.DataBean a0) {
        return new CompetitivenessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void onViewClick(View view) {
    }
}
