/*
 * Connects a TempWorkbenchFragment to views in an inflated layout. The constructor looks up each
 * required view by resource id, casts it to the declared widget type and stores it in the
 * fragment's fields. For the six clickable views it also installs a debouncing click listener that
 * forwards to the fragment's single onViewClicked handler. Those six views are kept in this
 * object's own fields so that unbind can later detach their listeners. The constructor runs on the
 * UI thread once per inflated view tree; unbind clears everything, and a second call to unbind
 * throws IllegalStateException.
 */
package com.welvorix.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.welvorix.worker.tablayout.TabLayout;
import com.welvorix.worker.view.ProgressBarView;
import com.welvorix.worker.view.ScrollBanner;

public class TempWorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null out the fragment's fields; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private TempWorkbenchFragment target;

  /**
   * The location row, stored only so unbind can remove its click listener; each following view
   * field plays the same role for its own clickable view.
   */
  private View view7f090121;

  private View view7f090240;

  private View view7f0901fc;

  private View view7f090378;

  private View view7f090383;

  private View view7f090452;

  @UiThread
  public TempWorkbenchFragment_ViewBinding(final TempWorkbenchFragment target, View source) {
    this.target = target;

    View view;
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'cityText'", TextView.class);
    // Clickable views are fetched untyped first so the same reference can be cast into the
    // fragment field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.location_linear, "field 'locationLinear' and method 'onViewClicked'");
    target.locationLinear = Utils.castView(view, R.id.location_linear, "field 'locationLinear'", LinearLayout.class);
    view7f090121 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has processed
    // the current one, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler with the clicked view, so the fragment must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.level_linear, "field 'levelLinear' and method 'onViewClicked'");
    target.levelLinear = Utils.castView(view, R.id.level_linear, "field 'levelLinear'", LinearLayout.class);
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.usehelpText = Utils.findRequiredViewAsType(source, R.id.usehelp_text, "field 'usehelpText'", TextView.class);
    target.userHelpRelative = Utils.findRequiredViewAsType(source, R.id.user_help_relative, "field 'userHelpRelative'", RelativeLayout.class);
    target.allRelative = Utils.findRequiredViewAsType(source, R.id.all_relative, "field 'allRelative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.message_image, "field 'messageImage' and method 'onViewClicked'");
    target.messageImage = Utils.castView(view, R.id.message_image, "field 'messageImage'", ImageView.class);
    view7f0901fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display views get no listener and no stored reference here; unbind only nulls their
    // fragment fields.
    target.messageRemindBanner = Utils.findRequiredViewAsType(source, R.id.message_remind_banner, "field 'messageRemindBanner'", ScrollBanner.class);
    target.levelProgressbar = Utils.findRequiredViewAsType(source, R.id.level_progressbar, "field 'levelProgressbar'", ProgressBarView.class);
    target.messageProgressbarText = Utils.findRequiredViewAsType(source, R.id.message_progressbar_text, "field 'messageProgressbarText'", TextView.class);
    target.messageleftProgressbarText = Utils.findRequiredViewAsType(source, R.id.messageleft_progressbar_text, "field 'messageleftProgressbarText'", TextView.class);
    target.orderTablayout = Utils.findRequiredViewAsType(source, R.id.order_tablayout, "field 'orderTablayout'", TabLayout.class);
    target.orderViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'orderViewpager'", ViewPager.class);
    target.popText = Utils.findRequiredViewAsType(source, R.id.pop_text, "field 'popText'", TextView.class);
    target.popImage = Utils.findRequiredViewAsType(source, R.id.pop_image, "field 'popImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order_pop_linear, "field 'orderPopLinear' and method 'onViewClicked'");
    target.orderPopLinear = Utils.castView(view, R.id.order_pop_linear, "field 'orderPopLinear'", LinearLayout.class);
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_text, "field 'scheduleText' and method 'onViewClicked'");
    target.scheduleText = Utils.castView(view, R.id.schedule_text, "field 'scheduleText'", TextView.class);
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageUnreadText = Utils.findRequiredViewAsType(source, R.id.message_unread_text, "field 'messageUnreadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_text, "field 'retryText' and method 'onViewClicked'");
    target.retryText = Utils.castView(view, R.id.retry_text, "field 'retryText'", TextView.class);
    view7f090452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.networkLinear = Utils.findRequiredViewAsType(source, R.id.network_linear, "field 'networkLinear'", LinearLayout.class);
    target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempWorkbenchFragment target = this.target;
    // Copying target to a local before the check lets a second unbind fail fast instead of running
    // on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout until the
    // next bind.
    target.cityText = null;
    target.locationLinear = null;
    target.titleLinear = null;
    target.levelLinear = null;
    target.usehelpText = null;
    target.userHelpRelative = null;
    target.allRelative = null;
    target.messageImage = null;
    target.messageRemindBanner = null;
    target.levelProgressbar = null;
    target.messageProgressbarText = null;
    target.messageleftProgressbarText = null;
    target.orderTablayout = null;
    target.orderViewpager = null;
    target.popText = null;
    target.popImage = null;
    target.orderPopLinear = null;
    target.scheduleText = null;
    target.messageUnreadText = null;
    target.retryText = null;
    target.networkLinear = null;
    target.iv_dj_level = null;

    // Each anonymous listener captures the fragment, so it is removed before the reference is
    // dropped; otherwise the view tree would keep the fragment reachable.
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
  }
}
