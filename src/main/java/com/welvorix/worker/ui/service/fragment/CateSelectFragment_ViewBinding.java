/*
 * Finds CateSelectFragment's back button, title text and category RecyclerView in the given root
 * view and assigns them to the fragment's fields. The back button is wired to onViewClicked
 * through a DebouncingOnClickListener. unbind clears those fields and the listener, and it can
 * succeed only once per binding.
 */
package com.welvorix.worker.ui.service.fragment;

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
 * Binds CateSelectFragment's title bar and category list, and routes the back button to
 * onViewClicked.
 */
public class CateSelectFragment_ViewBinding implements Unbinder {
  private CateSelectFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View viewTitleBack;

  @UiThread
  public CateSelectFragment_ViewBinding(final CateSelectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if title_back is absent from the layout; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CateSelectFragment target = this.target;
    // A second call throws rather than doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
