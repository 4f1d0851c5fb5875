/*
 * Plays the video whose path arrives in the "path" extra, looping it until the screen closes, and
 * lets the user confirm or leave. Confirming returns the same path under "videopath" with
 * RESULT_OK. Going back sets no result, so the caller gets Android's default RESULT_CANCELED.
 */
package com.welvorix.worker.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.VideoView;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseActivity;

/**
 * 功    能：相册选取的视频预览并确认（剪辑需要视频引擎，这里不做剪辑）
 * 传入 "path"，确定后以 "videopath" 返回视频路径
 */
public class EsayVideoEditActivity extends BaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esay_video_edit);
        path = getIntent().getStringExtra("path");
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.video_view);
        // Looping can only be set on the MediaPlayer, and the VideoView hands that player out only
        // in this callback once it is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        // If "path" was missing, path is null here and the same null is returned on save.
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            setResult(RESULT_OK, new Intent().putExtra("videopath", path));
        }
        // Both buttons end the screen here; only btn_save sets a result first.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the view goes away.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
