/*
 * Plays the video at the "url" argument in a MyJzvdStd player and starts it as soon as the view is
 * created. The back press goes to Jzvd.backPress first. Pausing the fragment releases every
 * player, and onDestroyView unbinds the ButterKnife views.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jzvd.Jzvd;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.videoplayer.MyJzvdStd;

/**
 * 功    能：视频播放页，播放网络地址或本地文件
 */
public class VideoPlayerFragment extends BaseFragment {

    @BindView(R.id.videoplayer_jiaozi)
    MyJzvdStd videoplayerJiaozi;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound player field.
     */
    Unbinder unbinder;

    public static VideoPlayerFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses an empty title and the normal, non-fullscreen screen mode; the URL is passed
        // through as given.
        videoplayerJiaozi.setUp(getArguments().getString("url"), "", Jzvd.SCREEN_NORMAL);
        videoplayerJiaozi.startVideo();
    }

    @Override
    public boolean onBackPressedSupport() {
        // 全屏时先退出全屏
        return Jzvd.backPress() || super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player when the fragment pauses. Coming back does not
        // restart playback, because startVideo is called only in onViewCreated.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
