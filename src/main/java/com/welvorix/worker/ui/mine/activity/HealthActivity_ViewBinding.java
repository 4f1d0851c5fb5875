/*
 * Fills HealthActivity's six view fields from a view tree and routes taps on the back button, the
 * certificate picture and the submit text to onViewClick, which tells them apart by the view it
 * receives. unbind clears the fields and the three listeners and may run only once.
 */
package com.welvorix.worker.ui.mine.activity;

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
 * Binds HealthActivity's views in activity_health and routes its three clickable views to
 * onViewClick.
 */
public class HealthActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a later unbind throw.
   */
  private HealthActivity target;

  /**
   * Each of the three View fields is paired with one clickable view and kept only so unbind can
   * detach its listener.
   */
  private View viewTitleBack;

  private View viewCertificateImage;

  private View viewSubmitText;

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target) {
    // The views are looked up in the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthActivity_ViewBinding(final HealthActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing title_back
    // fails with a message that points at both.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certificate_image, "field 'certificateImage' and method 'onViewClick'");
    // castView throws an IllegalStateException if the view with this id is not an ImageView.
    target.certificateImage = Utils.castView(view, R.id.certificate_image, "field 'certificateImage'", ImageView.class);
    viewCertificateImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.reasonText = Utils.findRequiredViewAsType(source, R.id.reason_text, "field 'reasonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    viewSubmitText = view;
    // Same debounced routing as the other two: each listener calls onViewClick with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.certificateImage = null;
    target.recycleview = null;
    target.reasonText = null;
    target.submitText = null;

    // Listeners are removed before the references are dropped, so the views no longer point at the
    // activity through them.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewCertificateImage.setOnClickListener(null);
    viewCertificateImage = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
  }
}
