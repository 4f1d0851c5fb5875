package com.welvorix.worker.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.welvorix.worker.base.BaseMainFragment;

// TODO(J20): placeholder until the job is written; only what callers use.
public class TempIncomeFragment extends BaseMainFragment {
    ImageView titleBack;
    TextView titleText;
    TextView billDetailText;
    TextView moneyText;
    TextView withdrawalText;
    TextView totalmoneyText;
    TextView moneyTbcText;
    TextView moneyCurdayText;
    TextView moneyBonusText;
    TextView moneyFreezeText;

    public static TempIncomeFragment newInstance() {
        return new TempIncomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void setViewOnclicked(View view) {
    }
}
