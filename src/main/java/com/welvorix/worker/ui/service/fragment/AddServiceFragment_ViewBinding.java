/*
 * Wires the four view fields of AddServiceFragment to the views in its inflated layout and routes
 * taps on the back button to setViewOnclicked. The constructor does all the lookups, and unbind
 * reverses them and may run only once.
 */
package com.welvorix.worker.ui.service.fragment;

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

public class AddServiceFragment_ViewBinding implements Unbinder {
  private AddServiceFragment target;

  private View titleBackView;

  @UiThread
  public AddServiceFragment_ViewBinding(final AddServiceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has the wrong type,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'setViewOnclicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a tap that follows too soon after another, so one quick double
    // tap calls setViewOnclicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setViewOnclicked(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", WebView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddServiceFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.webviews = null;
    target.liner = null;

    // Removing the listener stops the view from reaching the fragment through the click callback.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
