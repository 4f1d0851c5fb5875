/*
 * Binds DrawmoneySuccessFragment's three view fields to its layout. The two clickable views are
 * wired to onViewClicked through debouncing listeners and kept in this object's own fields so
 * unbind can detach them. One instance is made per inflated view. unbind nulls the fragment's
 * fields, removes the listeners, and throws if it is called again.
 */
package com.welvorix.worker.ui.income.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

public class DrawmoneySuccessFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as cleared.
   */
  private DrawmoneySuccessFragment target;

  private View view7f0902af;

  private View view7f090370;

  @UiThread
  public DrawmoneySuccessFragment_ViewBinding(final DrawmoneySuccessFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id; the quoted text names both the field and the handler method
    // in that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view7f0902af = view;
    // Both listeners forward to the same method, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only findRequiredViewAsType is needed here because the title has no click handler.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete_text, "field 'completeText' and method 'onViewClicked'");
    target.completeText = Utils.castView(view, R.id.complete_text, "field 'completeText'", TextView.class);
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawmoneySuccessFragment target = this.target;
    // A second unbind finds target already null and is rejected here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.completeText = null;

    // Removing the listeners drops the views' path to the fragment through the anonymous
    // listeners.
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
  }
}
