/*
 * Wires LoadUrlFragment's annotated fields and click handler to views in its inflated layout. The
 * constructor looks up each required view by id and fails with a message naming the field if a
 * view is missing or of the wrong type. It routes taps on the back and right-hand buttons to the
 * fragment's onClick through a debouncing listener. unbind reverses all of this and may be called
 * only once.
 */
package com.welvorix.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.tencent.smtt.sdk.WebView;

public class LoadUrlFragment_ViewBinding implements Unbinder {
  private LoadUrlFragment target;

  /**
   * Holds the back button view so unbind can remove its listener after the fragment's field is
   * nulled.
   */
  private View view2131231379;

  private View view2131231384;

  @UiThread
  public LoadUrlFragment_ViewBinding(final LoadUrlFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    // The debouncing listener ignores taps that follow another too closely, so a quick double tap
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
    target.wifynullLinear = Utils.findRequiredViewAsType(source, R.id.wifynull_linear, "field 'wifynullLinear'", LinearLayout.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
    target.allLinear = Utils.findRequiredViewAsType(source, R.id.all_linear, "field 'allLinear'", LinearLayout.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_linear, "field 'titleRightLinear' and method 'onClick'");
    target.titleRightLinear = Utils.castView(view, R.id.title_right_linear, "field 'titleRightLinear'", LinearLayout.class);
    view2131231384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadUrlFragment target = this.target;
    // A second unbind throws. Clearing target first marks this binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.retryText = null;
    target.wifynullLinear = null;
    target.webviews = null;
    target.allLinear = null;
    target.titleRightImage = null;
    target.titleRightLinear = null;

    // The listeners are removed through the saved views so the views stop calling into the
    // fragment once the fragment releases them.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231384.setOnClickListener(null);
    view2131231384 = null;
  }
}
