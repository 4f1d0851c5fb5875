/*
 * Shows the details of one driving route: a summary line of time and length, a taxi fare estimate,
 * and a list of the route's steps. newInstance packs the path and route result into the arguments,
 * and onCreate reads them back. onCreateView then builds the screen from them and binds the back
 * button afterwards. While the view is built, each step's traffic segments are also written to the
 * log.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.ui.mine.adapter.DriveSegmentListAdapter;
import com.welvorix.worker.utils.AMapUtil;

import java.util.List;

public class DaohangDetailFragment extends BaseFragment{
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private DrivePath mDrivePath;
    private DriveRouteResult mDriveRouteResult;

    private TextView mTitle, mTitleDriveRoute, mDesDriveRoute;
    private ListView mDriveSegmentList;
    private DriveSegmentListAdapter mDriveSegmentListAdapter;

    /**
     * Both objects go into the arguments as Parcelables, so they survive the fragment being
     * recreated from saved state.
     */
    public static DaohangDetailFragment newInstance(DrivePath drivePath, DriveRouteResult result){
        Bundle args = new Bundle();
        DaohangDetailFragment fragment = new DaohangDetailFragment();
        args.putParcelable("drivePath", drivePath);
        args.putParcelable("driveRouteResult", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both route fields stay null.
        if(getArguments() != null){
            mDrivePath = getArguments().getParcelable("drivePath");
            mDriveRouteResult = getArguments().getParcelable("driveRouteResult");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_route_detail, container, false);
        // init runs before bind, so it finds its views with findViewById; titleBack is not yet
        // assigned at this point.
        init(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Back is handed to the host activity's own back handling.
                _mActivity.onBackPressed();
                break;
            default:
                break;
        }
    }

    private void init(View view) {
        // Log the traffic segments of every step of the route
        for (int i = 0; i < mDrivePath.getSteps().size(); i++) {
            List<TMC> list = mDrivePath.getSteps().get(i).getTMCs();
            for (int j = 0; j < list.size(); j++) {
                // Each log line runs the point count, status, distance and point list together
                // with no separators.
                String polylineSize = "" + list.get(j).getPolyline().size();
                Log.i("MY", polylineSize + list.get(j).getStatus() + list.get(j).getDistance() + list.get(j).getPolyline().toString());
            }
        }

        mTitle = view.findViewById(R.id.title_center);
        mTitleDriveRoute = view.findViewById(R.id.firstline);
        mDesDriveRoute = view.findViewById(R.id.secondline);
        mTitle.setText("驾车路线详情");
        // Duration and distance are cast to int before AMapUtil formats them into the summary
        // line.
        String des = AMapUtil.getFriendlyTime((int) mDrivePath.getDuration())+"("+AMapUtil.getFriendlyLength((int) mDrivePath.getDistance())+")";
        mTitleDriveRoute.setText(des);
        // The cast drops the fraction, so a fare of 23.8 shows as 23.
        int taxiCost = (int) mDriveRouteResult.getTaxiCost();
        mDesDriveRoute.setText("打车约"+taxiCost+"元");
        // The second line is made visible because it carries the fare text.
        mDesDriveRoute.setVisibility(View.VISIBLE);
        configureListView(view);
    }

    private void configureListView(View view) {
        mDriveSegmentList =view.findViewById(R.id.bus_segment_list);
        // The adapter gets the path's own step list, so the rows follow the route order.
        mDriveSegmentListAdapter = new DriveSegmentListAdapter(mContext, mDrivePath.getSteps());
        mDriveSegmentList.setAdapter(mDriveSegmentListAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view; unbinder is set only in onCreateView, so this relies on the
        // view having been created.
        unbinder.unbind();
    }
}
