/*
 * The constructor must run on the UI thread with an inflated source, since it finds each required
 * view by id, casts it and stores it in a MineMyJsFragment field. Each clickable view is also
 * saved privately and gets a debouncing listener that passes the clicked view to onViewClicked,
 * which tells them apart by id. unbind nulls the fragment's eleven fields, removes the five
 * listeners and releases the saved views. A second call to unbind throws.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

/**
 * Binds MineMyJsFragment's views and routes its five clickable views to onViewClicked.
 */
public class MineMyJsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, and that null value is how a repeated unbind is detected.
   */
  private MineMyJsFragment target;

  /**
   * These five views are kept only so that unbind can detach their listeners.
   */
  private View viewTitleBack;

  private View viewVideoLinear;

  private View viewBtnSave;

  private View viewVideoImage;

  private View viewDeleteVideoImage;

  @UiThread
  public MineMyJsFragment_ViewBinding(final MineMyJsFragment target, View source) {
    this.target = target;

    View view;
    // If the id is absent, Butter Knife's lookup throws with this description in the message
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    // All five listeners forward to the same onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_linear, "field 'videoLinear' and method 'onViewClicked'");
    target.videoLinear = Utils.castView(view, R.id.video_linear, "field 'videoLinear'", LinearLayout.class);
    viewVideoLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field, the counter and the recycler take no clicks, so a single find-and-cast call
    // is enough.
    target.etTxt = Utils.findRequiredViewAsType(source, R.id.et_txt, "field 'etTxt'", EditText.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.image_recycle, "field 'imageRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.video_image, "field 'videoImage' and method 'onViewClicked'");
    target.videoImage = Utils.castView(view, R.id.video_image, "field 'videoImage'", ImageView.class);
    viewVideoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // deleteVideoImage is wired the same way as videoImage, and onViewClicked tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.delete_video_image, "field 'deleteVideoImage' and method 'onViewClicked'");
    target.deleteVideoImage = Utils.castView(view, R.id.delete_video_image, "field 'deleteVideoImage'", ImageView.class);
    viewDeleteVideoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selfintroReconText = Utils.findRequiredViewAsType(source, R.id.selfintro_recon_text, "field 'selfintroReconText'", TextView.class);
    target.videoReconText = Utils.findRequiredViewAsType(source, R.id.video_recon_text, "field 'videoReconText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the fields are still reachable.
    MineMyJsFragment target = this.target;
    // A repeated unbind fails fast with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.videoLinear = null;
    target.etTxt = null;
    target.tvInputNum = null;
    target.btnSave = null;
    target.imageRecycle = null;
    target.videoImage = null;
    target.deleteVideoImage = null;
    target.selfintroReconText = null;
    target.videoReconText = null;

    // The listeners are removed before the saved views are dropped, so the views no longer reach
    // the fragment through these handlers.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewVideoLinear.setOnClickListener(null);
    viewVideoLinear = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewVideoImage.setOnClickListener(null);
    viewVideoImage = null;
    viewDeleteVideoImage.setOnClickListener(null);
    viewDeleteVideoImage = null;
  }
}
