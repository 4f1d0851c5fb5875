/*
 * Finds the bottomBar view in source, casts it to BottomBar, and stores it in the fragment's
 * mBottomBar field. Binding fails if the id is missing.
 */
package com.welvorix.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.welvorix.worker.view.BottomBar;

/**
 * Binds MainFragment's bottom bar; unbind sets it back to null.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // target is cleared right after this check, so unbind works once and throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
