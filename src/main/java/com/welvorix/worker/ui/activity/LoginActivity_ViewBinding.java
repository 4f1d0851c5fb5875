/*
 * Looks up LoginActivity's seven views in source, casts each one to its widget type, and stores it
 * in the activity's matching field. Four of them also get a click listener that forwards to the
 * activity. Each of those four views is also kept in a private field here, so unbind can remove
 * its listener later. The binding is single-use: unbind clears target first, so a second call
 * throws.
 */
package com.welvorix.worker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

/**
 * Binds LoginActivity's form fields and routes its four clickable views to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can detach this view's listener; the activity's own field may already be
   * null by then.
   */
  private View viewCodeGetText;

  private View viewLoginWeixinImage;

  private View viewLoginText;

  private View viewAgreementLinear;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The views are looked up in the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails with an exception that names the field when an id is missing from
   * source, so a layout without any of these ids breaks binding at once rather than later.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then cast into the field and given the
    // listener.
    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
    target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
    viewCodeGetText = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked runs once per tap. It
    // captures target, and that link is what unbind later cuts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin_image, "field 'loginWeixinImage' and method 'onViewClicked'");
    target.loginWeixinImage = Utils.castView(view, R.id.login_weixin_image, "field 'loginWeixinImage'", ImageView.class);
    viewLoginWeixinImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    viewLoginText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two plain input fields get no listener, so unbind only has to null them.
    target.inviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'inviteCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.agreement_linear, "field 'agreementLinear' and method 'onViewClicked'");
    target.agreementLinear = Utils.castView(view, R.id.agreement_linear, "field 'agreementLinear'", LinearLayout.class);
    viewAgreementLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once it is done with them.
    target.phoneEdit = null;
    target.codeGetText = null;
    target.loginWeixinImage = null;
    target.loginText = null;
    target.inviteCodeEdit = null;
    target.agreementLinear = null;
    target.phonecodeEdit = null;

    // Removing the listeners ends the link from each view back to the activity through the
    // captured target.
    viewCodeGetText.setOnClickListener(null);
    viewCodeGetText = null;
    viewLoginWeixinImage.setOnClickListener(null);
    viewLoginWeixinImage = null;
    viewLoginText.setOnClickListener(null);
    viewLoginText = null;
    viewAgreementLinear.setOnClickListener(null);
    viewAgreementLinear = null;
  }
}
