/*
 * The constructor must run on the UI thread with source already inflated, because it looks up
 * every view by id and writes it into the HealthFragment's fields. Views that take clicks are
 * looked up, cast, remembered in a private field and given a listener. The remaining views are
 * looked up and cast in a single call. unbind reverses this: it clears the fragment's fields and
 * the remembered views' listeners, and it can succeed only once per binding.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

/**
 * Binds HealthFragment's views in activity_health and routes its three clickable views to
 * onViewClick.
 */
public class HealthFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here marks the binding as already cleared.
   */
  private HealthFragment target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners.
   */
  private View viewTitleBack;

  private View viewSubmitText;

  private View viewCertificateImage;

  @UiThread
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    // The debouncing listener drops quick repeat taps before forwarding the click with the clicked
    // view, which onViewClick uses to tell the three apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views with no click handler need only the combined find-and-cast call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    viewSubmitText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
    target.promptFourText = Utils.findRequiredViewAsType(source, R.id.prompt_four_text, "field 'promptFourText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certificate_image, "field 'certificateImage' and method 'onViewClick'");
    target.certificateImage = Utils.castView(view, R.id.certificate_image, "field 'certificateImage'", ImageView.class);
    viewCertificateImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.certificateText = Utils.findRequiredViewAsType(source, R.id.certificate_text, "field 'certificateText'", TextView.class);
    target.reasonText = Utils.findRequiredViewAsType(source, R.id.reason_text, "field 'reasonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is already null.
    HealthFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.submitText = null;
    target.promptOneText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;
    target.promptFourText = null;
    target.certificateImage = null;
    target.certificateText = null;
    target.reasonText = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous click handlers.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
    viewCertificateImage.setOnClickListener(null);
    viewCertificateImage = null;
  }
}
