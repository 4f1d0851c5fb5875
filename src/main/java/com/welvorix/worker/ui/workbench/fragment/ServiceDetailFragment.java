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
import android.widget.TextView;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.view.CircularImage;

// TODO(J18): placeholder until the job is written; only what callers use.
public class ServiceDetailFragment extends BaseFragment {
    ImageView titleBack;
    TextView titleText;
    TextView catenameText;
    TextView priceText;
    TextView statusText;
    TextView grabTimeText;
    TextView serviceTimeText;
    TextView nameText;
    TextView phoneText;
    ImageView phoneImage;
    TextView adressText;
    LinearLayout wagerulesLinear;
    RecyclerView wagerulesRecycleview;
    LinearLayout complaintsRulesLinear;
    RecyclerView complaintsRecycleview;
    LinearLayout complaintsLinear;
    LinearLayout serviceContractLinear;
    LinearLayout btnLinear;
    RecyclerView buttonRecycle;
    TextView remarkText;
    LinearLayout wagerulesAllLinear;
    RecyclerView serviceContextRecycleview;
    CircularImage headImage;
    TextView timeMakesureText;
    LinearLayout timeMakesureLinear;
    TextView tvOrderNo;
    TextView tvCopyOrderNo;

    public static ServiceDetailFragment newInstance(String a0) {
        return new ServiceDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void onViewClicked(View view) {
    }
}
