/*
 * Binds the single player view of VideoPlayerFragment's layout to its videoplayerJiaozi field,
 * which must exist and be a MyJzvdStd. unbind clears that field and throws if it runs a second
 * time.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.welvorix.worker.videoplayer.MyJzvdStd;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  @UiThread
  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    target.videoplayerJiaozi = Utils.findRequiredViewAsType(source, R.id.videoplayer_jiaozi, "field 'videoplayerJiaozi'", MyJzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayerJiaozi = null;
  }
}
