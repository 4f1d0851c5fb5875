/*
 * Looks up the fragment's views in a given root view, stores them in the fragment's fields, and
 * sends clicks from six views to the fragment's one onViewClick method; unbind later reverses both
 * steps. The constructor must run first, with a root that contains every listed id. Unbind may
 * then run exactly once, since it clears the stored target and a second call throws. The six View
 * fields exist only so unbind can reach the views it gave listeners to, including three views that
 * have no fragment field.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.welvorix.worker.view.CircularImage;
import com.welvorix.worker.view.GalleryRecyclerView;
import com.welvorix.worker.view.SportProgressView;

/**
 * Implements Unbinder so the fragment can keep one handle and release all of its bindings through
 * it.
 */
public class CompetitivenessFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null means the bindings were
   * already released.
   */
  private CompetitivenessFragment target;

  /**
   * Keeps the back view after its listener is set so unbind can remove that listener; the other
   * five View fields do the same for their own clickable views.
   */
  private View view2131231379;

  private View view2131231311;

  private View view2131231183;

  private View view2131231060;

  private View view2131231050;

  private View view2131231062;

  /**
   * Runs on the main thread because it reads the view tree and installs listeners. Each lookup
   * throws if its id is absent or its view has another type, so a layout missing any of these ids
   * fails here rather than later.
   */
  @UiThread
  public CompetitivenessFragment_ViewBinding(final CompetitivenessFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the message of the exception thrown when the id is missing,
    // naming both the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    // The debouncing listener drops clicks that arrive before the main thread has run its pending
    // work, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view itself, so onViewClick must tell the sources
        // apart by that view's id.
        target.onViewClick(p0);
      }
    });
    // Lookup and type check happen in one call; a view of a different type in the layout makes it
    // throw.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.priceProgressbar = Utils.findRequiredViewAsType(source, R.id.price_progressbar, "field 'priceProgressbar'", ProgressBar.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    target.levelProgressbar = Utils.findRequiredViewAsType(source, R.id.level_progressbar, "field 'levelProgressbar'", ProgressBar.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedbackText'", TextView.class);
    target.feedbackProgressbar = Utils.findRequiredViewAsType(source, R.id.feedback_progressbar, "field 'feedbackProgressbar'", ProgressBar.class);
    target.skillcertText = Utils.findRequiredViewAsType(source, R.id.skillcert_text, "field 'skillcertText'", TextView.class);
    target.skillcertProgressbar = Utils.findRequiredViewAsType(source, R.id.skillcert_progressbar, "field 'skillcertProgressbar'", ProgressBar.class);
    target.priceLeftText = Utils.findRequiredViewAsType(source, R.id.price_left_text, "field 'priceLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.price_linear, "field 'priceLinear' and method 'onViewClick'");
    target.priceLinear = Utils.castView(view, R.id.price_linear, "field 'priceLinear'", LinearLayout.class);
    view2131231183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.levelLeftText = Utils.findRequiredViewAsType(source, R.id.level_left_text, "field 'levelLeftText'", TextView.class);
    target.feedbackLeftText = Utils.findRequiredViewAsType(source, R.id.feedback_left_text, "field 'feedbackLeftText'", TextView.class);
    target.skillcertLeftText = Utils.findRequiredViewAsType(source, R.id.skillcert_left_text, "field 'skillcertLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skillcert_linear, "field 'skillcertLinear' and method 'onViewClick'");
    target.skillcertLinear = Utils.castView(view, R.id.skillcert_linear, "field 'skillcertLinear'", LinearLayout.class);
    view2131231311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.sportview = Utils.findRequiredViewAsType(source, R.id.sportview, "field 'sportview'", SportProgressView.class);
    target.djCardView = Utils.findRequiredViewAsType(source, R.id.dj_cardview, "field 'djCardView'", GalleryRecyclerView.class);
    target.iv_dj_chuji = Utils.findRequiredViewAsType(source, R.id.iv_dj_chuji, "field 'iv_dj_chuji'", ImageView.class);
    target.iv_dj_zhongji = Utils.findRequiredViewAsType(source, R.id.iv_dj_zhongji, "field 'iv_dj_zhongji'", ImageView.class);
    target.iv_dj_gaoji = Utils.findRequiredViewAsType(source, R.id.iv_dj_gaoji, "field 'iv_dj_gaoji'", ImageView.class);
    target.iv_dj_jinpai = Utils.findRequiredViewAsType(source, R.id.iv_dj_jinpai, "field 'iv_dj_jinpai'", ImageView.class);
    target.iv_dj_zhuanjia = Utils.findRequiredViewAsType(source, R.id.iv_dj_zhuanjia, "field 'iv_dj_zhuanjia'", ImageView.class);
    target.iv_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'iv_head_pic'", CircularImage.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_curr_grade = Utils.findRequiredViewAsType(source, R.id.tv_curr_grade, "field 'tv_curr_grade'", TextView.class);
    target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
    target.quanyi_recycleview = Utils.findRequiredViewAsType(source, R.id.quanyi_recycleview, "field 'quanyi_recycleview'", RecyclerView.class);
    // This view and the next two get a listener but no fragment field, so the View field below is
    // the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.levrl_linear, "method 'onViewClick'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jf_info, "method 'onViewClick'");
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quanyi_info, "method 'onViewClick'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * An override in a subclass must call this, or the fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompetitivenessFragment target = this.target;
    // Reading and clearing the target before anything else makes a second call fail at once
    // instead of running the clearing steps twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping the old view tree reachable; fragment
    // code that runs after unbind will find these fields null.
    target.titleBack = null;
    target.titleText = null;
    target.priceText = null;
    target.priceProgressbar = null;
    target.levelText = null;
    target.levelProgressbar = null;
    target.feedbackText = null;
    target.feedbackProgressbar = null;
    target.skillcertText = null;
    target.skillcertProgressbar = null;
    target.priceLeftText = null;
    target.priceLinear = null;
    target.levelLeftText = null;
    target.feedbackLeftText = null;
    target.skillcertLeftText = null;
    target.skillcertLinear = null;
    target.sportview = null;
    target.djCardView = null;
    target.iv_dj_chuji = null;
    target.iv_dj_zhongji = null;
    target.iv_dj_gaoji = null;
    target.iv_dj_jinpai = null;
    target.iv_dj_zhuanjia = null;
    target.iv_head_pic = null;
    target.tv_name = null;
    target.tv_curr_grade = null;
    target.iv_dj_level = null;
    target.quanyi_recycleview = null;

    // Each listener holds the fragment through its captured target, so removing it cuts the link
    // from a surviving view back to the fragment. These fields are read with no null check, so
    // they rely on the constructor having completed.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231183.setOnClickListener(null);
    view2131231183 = null;
    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
  }
}
