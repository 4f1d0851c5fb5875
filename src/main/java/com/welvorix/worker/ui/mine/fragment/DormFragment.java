package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.stx.xhb.xbanner.XBanner;
import com.welvorix.worker.base.BaseFragment;

// TODO(J29): placeholder until the job is written; only what callers use.
public class DormFragment extends BaseFragment {
    View viewLine;
    MapView mapView;
    ImageView titleBack;
    TextView titleText;
    AppBarLayout titleAppbar;
    LinearLayout detailLinear;
    RelativeLayout bottomRelative;
    LinearLayout boottomLinear;
    TextView nameText;
    TextView addressText;
    TextView distanceText;
    ImageView cancleImage;
    TextView daohangText;
    TextView housenameText;
    TextView isfreeText;
    TextView addressTwoText;
    TextView priceText;
    TextView namePersonText;
    TextView phoneText;
    TextView callPhoneText;
    XBanner houseBanner;
    TextView contextText;
    TextView daohangTwoText;
    TextView distanceTwoText;
    ImageView locationResetImage;
    ImageView locationBackImage;

    public static DormFragment newInstance() {
        return new DormFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void onViewClicked(View view) {
    }
}
