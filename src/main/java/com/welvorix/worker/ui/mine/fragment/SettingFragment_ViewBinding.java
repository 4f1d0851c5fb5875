/*
 * Connects SettingFragment to its inflated layout. Each bound field is looked up by id, checked
 * for presence and type, and assigned. The four clickable views get a DebouncingOnClickListener
 * that forwards to setViewOnclicked, and they are also kept in fields so that unbind can remove
 * their listeners. unbind nulls the fragment's view fields and can run only once per binding.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SettingFragment target;

  /**
   * These four fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View view2131231379;
  private View view2131231079;
  private View view2131231494;
  private View view2131231153;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a layout change that drops a bound view fails at bind time.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'setViewOnclicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // passes the view on. setViewOnclicked tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_text, "field 'logoutText' and method 'setViewOnclicked'");
    target.logoutText = Utils.castView(view, R.id.logout_text, "field 'logoutText'", TextView.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.weixinbindText = Utils.findRequiredViewAsType(source, R.id.weixinbind_text, "field 'weixinbindText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixinbind_linear, "field 'weixinbindLinear' and method 'setViewOnclicked'");
    target.weixinbindLinear = Utils.castView(view, R.id.weixinbind_linear, "field 'weixinbindLinear'", LinearLayout.class);
    view2131231494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voice_switch, "field 'voiceSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.phone_linear, "field 'phoneLinear' and method 'setViewOnclicked'");
    target.phoneLinear = Utils.castView(view, R.id.phone_linear, "field 'phoneLinear'", LinearLayout.class);
    view2131231153 = view;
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
    SettingFragment target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws instead of running
    // again on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.logoutText = null;
    target.phoneText = null;
    target.weixinbindText = null;
    target.weixinbindLinear = null;
    target.voiceSwitch = null;
    target.phoneLinear = null;

    // Removing the listeners drops the references to the fragment that each anonymous listener
    // holds.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231494.setOnClickListener(null);
    view2131231494 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
  }
}
