/*
 * Binds the back button of DaohangDetailFragment, a LinearLayout here, and sends its clicks to
 * onViewClicked; unbind clears the field and the listener and may run only once.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

public class DaohangDetailFragment_ViewBinding implements Unbinder {
  private DaohangDetailFragment target;

  private View view2131231379;

  @UiThread
  public DaohangDetailFragment_ViewBinding(final DaohangDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", LinearLayout.class);
    // Kept only so unbind can remove the listener from this view.
    view2131231379 = view;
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
    DaohangDetailFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;

    view2131231379.setOnClickListener(null);
    view2131231379 = null;
  }
}
