/*
 * Links GuidepageFragment's view fields to views found under a given root and forwards taps on the
 * start text to target.onViewClicked; unbind clears all of it once.
 */
package com.welvorix.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuidepageFragment_ViewBinding implements Unbinder {
  private GuidepageFragment target;

  private View startTextClickView;

  @UiThread
  public GuidepageFragment_ViewBinding(final GuidepageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist under source with the expected type; a missing or
    // mismatched view throws instead of leaving the field null.
    target.welcomeOneLinear = Utils.findRequiredViewAsType(source, R.id.welcome_one_linear, "field 'welcomeOneLinear'", LinearLayout.class);
    target.welcomeTwoLinear = Utils.findRequiredViewAsType(source, R.id.welcome_two_linear, "field 'welcomeTwoLinear'", LinearLayout.class);
    target.welcomeThreeLinear = Utils.findRequiredViewAsType(source, R.id.welcome_three_linear, "field 'welcomeThreeLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_text, "field 'startText' and method 'onViewClicked'");
    target.startText = Utils.castView(view, R.id.start_text, "field 'startText'", TextView.class);
    startTextClickView = view;
    // The debouncing listener ignores further clicks until the next frame after one is handled, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.welcomeFourLinear = Utils.findRequiredViewAsType(source, R.id.welcome_four_linear, "field 'welcomeFourLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidepageFragment target = this.target;
    // A second unbind throws. Clearing target first marks the binding as used; the fields and the
    // stored click view are then nulled so the fragment no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeOneLinear = null;
    target.welcomeTwoLinear = null;
    target.welcomeThreeLinear = null;
    target.startText = null;
    target.welcomeFourLinear = null;

    startTextClickView.setOnClickListener(null);
    startTextClickView = null;
  }
}
