/*
 * Fills a CAActivity's view fields from a view tree and attaches one debouncing listener to each
 * clickable view. All of these listeners call the same onViewClicked, which tells the views apart
 * by the view passed in, and unbind reverses all of this. Clickable views are looked up with
 * findRequiredView and cast separately so the untyped view can be kept for unbind. Display-only
 * views use findRequiredViewAsType in one step. The five View fields exist only so unbind can
 * remove the listeners.
 */
package com.welvorix.worker.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

/**
 * Binds CAActivity's views in ca_fragment and routes its five clickable views to onViewClicked.
 */
public class CAActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to refuse a second call.
   */
  private CAActivity target;

  private View viewTitleBack;

  private View viewEditText;

  private View viewHealthLinear;

  private View viewIdentityLinear;

  private View viewPhotoLinear;

  @UiThread
  public CAActivity_ViewBinding(CAActivity target) {
    // The views are looked up in the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any of the twelve ids is missing from source, an IllegalStateException naming the field is
   * thrown and binding stops at that point, with the earlier fields already set.
   */
  @UiThread
  public CAActivity_ViewBinding(final CAActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view; its value is copied to the matching field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    // Debouncing drops a repeat tap until the main thread re-enables clicks, so a quick double tap
    // on any of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'photoImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onViewClicked'");
    target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", TextView.class);
    viewEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonRejectText = Utils.findRequiredViewAsType(source, R.id.reason_reject_text, "field 'reasonRejectText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.health_linear, "field 'healthLinear' and method 'onViewClicked'");
    target.healthLinear = Utils.castView(view, R.id.health_linear, "field 'healthLinear'", LinearLayout.class);
    viewHealthLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_linear, "field 'identityLinear' and method 'onViewClicked'");
    target.identityLinear = Utils.castView(view, R.id.identity_linear, "field 'identityLinear'", LinearLayout.class);
    viewIdentityLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_linear, "field 'photoLinear' and method 'onViewClicked'");
    target.photoLinear = Utils.castView(view, R.id.photo_linear, "field 'photoLinear'", LinearLayout.class);
    viewPhotoLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.identityText = Utils.findRequiredViewAsType(source, R.id.identity_text, "field 'identityText'", TextView.class);
    target.healthText = Utils.findRequiredViewAsType(source, R.id.health_text, "field 'healthText'", TextView.class);
    target.recycleviewQua = Utils.findRequiredViewAsType(source, R.id.recycleview_qua, "field 'recycleviewQua'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CAActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.titleBack = null;
    target.photoImage = null;
    target.titleText = null;
    target.editText = null;
    target.reasonRejectText = null;
    target.recycleview = null;
    target.healthLinear = null;
    target.identityLinear = null;
    target.photoLinear = null;
    target.identityText = null;
    target.healthText = null;
    target.recycleviewQua = null;

    // Each listener is removed before its field is nulled. The listeners capture the activity, so
    // leaving them in place would keep the activity reachable from the views.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewEditText.setOnClickListener(null);
    viewEditText = null;
    viewHealthLinear.setOnClickListener(null);
    viewHealthLinear = null;
    viewIdentityLinear.setOnClickListener(null);
    viewIdentityLinear = null;
    viewPhotoLinear.setOnClickListener(null);
    viewPhotoLinear = null;
  }
}
