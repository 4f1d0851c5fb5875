/*
 * Connects WithdrawalFragment's annotated fields to views in the inflated layout and sends clicks
 * on six views to its onViewClicked method. The constructor looks up each view by id, casts it to
 * the field's type, and keeps the clickable views in private fields. unbind reverses all of this:
 * it clears the fragment's view fields and removes each stored click listener. It can run only
 * once.
 */
package com.welvorix.worker.ui.income.fragment;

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

public class WithdrawalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private WithdrawalFragment target;

  /**
   * Each of these six fields keeps one view that has a click listener, so unbind can remove it
   * later.
   */
  private View view2131231379;

  private View view2131231290;

  private View view2131231505;

  private View view2131231180;

  private View view2131231506;

  private View view2131231504;

  @UiThread
  public WithdrawalFragment_ViewBinding(final WithdrawalFragment target, View source) {
    this.target = target;

    View view;
    // The lookup is required, and the description string names the field and method so a missing
    // view can be reported.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    // The debouncing listener passes the clicked view to onViewClicked, whose switch picks the
    // action by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are only assigned to their fields.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_bank_linear, "field 'selectBankLinear' and method 'onViewClicked'");
    target.selectBankLinear = Utils.castView(view, R.id.select_bank_linear, "field 'selectBankLinear'", LinearLayout.class);
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_record_text, "field 'withdrawalRecordText' and method 'onViewClicked'");
    target.withdrawalRecordText = Utils.castView(view, R.id.withdrawal_record_text, "field 'withdrawalRecordText'", TextView.class);
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankAddressEdit = Utils.findRequiredViewAsType(source, R.id.bank_address_edit, "field 'bankAddressEdit'", EditText.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.bankNumberEdit = Utils.findRequiredViewAsType(source, R.id.bank_number_edit, "field 'bankNumberEdit'", EditText.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.price_edit, "field 'priceEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.price_all_text, "field 'priceAllText' and method 'onViewClicked'");
    target.priceAllText = Utils.castView(view, R.id.price_all_text, "field 'priceAllText'", TextView.class);
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_text, "field 'withdrawalText' and method 'onViewClicked'");
    target.withdrawalText = Utils.castView(view, R.id.withdrawal_text, "field 'withdrawalText'", TextView.class);
    view2131231506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankNameText = Utils.findRequiredViewAsType(source, R.id.bank_name_text, "field 'bankNameText'", TextView.class);
    // This view gets a click listener but no fragment field, matching the fragment's declarations.
    view = Utils.findRequiredView(source, R.id.withdrawal_linear, "method 'onViewClicked'");
    view2131231504 = view;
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
    WithdrawalFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view references are cleared so it does not keep the destroyed views.
    target.titleBack = null;
    target.titleText = null;
    target.selectBankLinear = null;
    target.withdrawalRecordText = null;
    target.bankAddressEdit = null;
    target.nameEdit = null;
    target.bankNumberEdit = null;
    target.priceEdit = null;
    target.priceAllText = null;
    target.withdrawalText = null;
    target.bankNameText = null;

    // Removing each listener stops the views from calling back into the fragment after unbind.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231506.setOnClickListener(null);
    view2131231506 = null;
    view2131231504.setOnClickListener(null);
    view2131231504 = null;
  }
}
