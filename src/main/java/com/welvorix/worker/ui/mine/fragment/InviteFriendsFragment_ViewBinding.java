/*
 * Binds InviteFriendsFragment's fields to views found in its layout and routes clicks on
 * title_back and retry_text to setViewOnclicked. It keeps those two views so unbind can remove
 * their listeners. retry_text only gets a listener and is not stored in a fragment field. unbind
 * throws if called a second time.
 */
package com.welvorix.worker.ui.mine.fragment;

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

public class InviteFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which is how a repeat call is detected.
   */
  private InviteFriendsFragment target;

  /**
   * Kept only for unbind, so the title_back listener can be removed.
   */
  private View view2131231379;

  /**
   * Kept only for unbind, so the retry_text listener can be removed.
   */
  private View view2131231244;

  @UiThread
  public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'setViewOnclicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Cast to the com.tencent.smtt WebView, so the view with id webviews in the layout must be of
    // that class.
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
    target.wifynullLinear = Utils.findRequiredViewAsType(source, R.id.wifynull_linear, "field 'wifynullLinear'", LinearLayout.class);
    // The error text names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.retry_text, "method 'setViewOnclicked'");
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsFragment target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.webviews = null;
    target.liner = null;
    target.wifynullLinear = null;

    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
  }
}
