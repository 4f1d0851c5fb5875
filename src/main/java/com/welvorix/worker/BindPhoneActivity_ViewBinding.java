/*
 * Finds BindPhoneActivity's two text inputs and three clickable views inside a source view and
 * stores them in the activity's fields. A click on any of the three goes to the same
 * onViewClicked, which must tell them apart by the view it receives. The binding keeps the
 * activity and the three clickable views so that unbind can null the fields and detach the
 * listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.welvorix.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds BindPhoneActivity's form fields and routes its three clickable views to onViewClicked.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  private BindPhoneActivity target;

  /**
   * This field and the two below keep the clickable views so unbind can remove their listeners
   * after it has nulled the activity's fields.
   */
  private View viewLoginText;

  private View viewAgreementLinear;

  private View viewCodeGetText;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The views are looked up in the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
    // Found as a plain View and then cast, so one reference both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    viewLoginText = view;
    // The debouncing listener ignores a click that arrives before the previous one is handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_linear, "field 'agreementLinear' and method 'onViewClicked'");
    target.agreementLinear = Utils.castView(view, R.id.agreement_linear, "field 'agreementLinear'", LinearLayout.class);
    viewAgreementLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
    target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
    viewCodeGetText = view;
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.phonecodeEdit = null;
    target.loginText = null;
    target.agreementLinear = null;
    target.codeGetText = null;

    // Each anonymous listener holds the activity, so clearing the listeners stops the views from
    // keeping the activity reachable.
    viewLoginText.setOnClickListener(null);
    viewLoginText = null;
    viewAgreementLinear.setOnClickListener(null);
    viewAgreementLinear = null;
    viewCodeGetText.setOnClickListener(null);
    viewCodeGetText = null;
  }
}
