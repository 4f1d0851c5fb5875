/*
 * Binds the CAFragment's views from an inflated layout and sends clicks on five of them to the
 * fragment's onViewClicked, then undoes all of it in unbind. The constructor finds each view by id
 * and writes it into a field of the target. For the clickable ones it also keeps the view in a
 * private field, so unbind can later detach the listener. The constructor runs on the UI thread
 * once the layout exists, and unbind may run only once; after it the binding holds no reference to
 * the fragment or its views.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

public class CAFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, and that null also marks the
   * bindings as already released.
   */
  private CAFragment target;

  /**
   * These private views are kept only so unbind can clear their listeners; each holds the same
   * view as the fragment field assigned just before it.
   */
  private View view2131231379;

  private View view2131230917;

  private View view2131231158;

  private View view2131230986;

  private View view2131230965;

  @UiThread
  public CAFragment_ViewBinding(final CAFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method. A layout that lacks any of these ids fails here instead of later when
    // the view is used.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView, so a different widget at this id raises
    // an exception here instead of a ClassCastException elsewhere.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    // All five clickable views share one onViewClicked handler, which must tell them apart by the
    // id of the view passed in. The debouncing listener drops a repeat click that arrives before
    // the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed get no listener, so they are found and cast in one call and
    // are not kept in a private field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'photoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onViewClicked'");
    target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", TextView.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_linear, "field 'photoLinear' and method 'onViewClicked'");
    target.photoLinear = Utils.castView(view, R.id.photo_linear, "field 'photoLinear'", LinearLayout.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonRejectText = Utils.findRequiredViewAsType(source, R.id.reason_reject_text, "field 'reasonRejectText'", TextView.class);
    target.identityText = Utils.findRequiredViewAsType(source, R.id.identity_text, "field 'identityText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identity_linear, "field 'identityLinear' and method 'onViewClicked'");
    target.identityLinear = Utils.castView(view, R.id.identity_linear, "field 'identityLinear'", LinearLayout.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.healthText = Utils.findRequiredViewAsType(source, R.id.health_text, "field 'healthText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.health_linear, "field 'healthLinear' and method 'onViewClicked'");
    target.healthLinear = Utils.castView(view, R.id.health_linear, "field 'healthLinear'", LinearLayout.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.recycleviewQua = Utils.findRequiredViewAsType(source, R.id.recycleview_qua, "field 'recycleviewQua'", RecyclerView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.photoRelative = Utils.findRequiredViewAsType(source, R.id.photo_relative, "field 'photoRelative'", RelativeLayout.class);
    target.tvPhotoState = Utils.findRequiredViewAsType(source, R.id.tv_photo_state, "field 'tvPhotoState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CAFragment target = this.target;
    // The target is copied to a local and the field set to null first. A second call then finds
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's fields to null drops its references to views of a layout that is
    // going away, so the fragment cannot reach stale views afterwards.
    target.titleBack = null;
    target.titleText = null;
    target.photoImage = null;
    target.editText = null;
    target.photoLinear = null;
    target.reasonRejectText = null;
    target.identityText = null;
    target.identityLinear = null;
    target.healthText = null;
    target.healthLinear = null;
    target.recycleview = null;
    target.recycleviewQua = null;
    target.nameText = null;
    target.photoRelative = null;
    target.tvPhotoState = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captured the fragment.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
  }
}
