/*
 * Binds TempIncomeFragment's views: the constructor looks up required views in the source by id,
 * assigns the fragment's fields, and attaches debounced click listeners to six views. Each
 * listener forwards the clicked view to setViewOnclicked. Each clickable view is also kept in a
 * field here so that unbind can detach its listener. unbind clears all fields and listeners and
 * may run only once per binding.
 */
package com.welvorix.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;

public class TempIncomeFragment_ViewBinding implements Unbinder {
  private TempIncomeFragment target;

  /**
   * One field per clickable view, set in the constructor and cleared in unbind.
   */
  private View view2131230795;

  private View view2131231506;

  private View view2131231107;

  private View view2131231103;

  private View view2131231101;

  private View view2131231105;

  @UiThread
  public TempIncomeFragment_ViewBinding(final TempIncomeFragment target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.bill_detail_text, "field 'billDetailText' and method 'setViewOnclicked'");
    target.billDetailText = Utils.castView(view, R.id.bill_detail_text, "field 'billDetailText'", TextView.class);
    view2131230795 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's handling is
    // reset, so fast double taps reach setViewOnclicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_text, "field 'withdrawalText' and method 'setViewOnclicked'");
    target.withdrawalText = Utils.castView(view, R.id.withdrawal_text, "field 'withdrawalText'", TextView.class);
    view2131231506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.totalmoneyText = Utils.findRequiredViewAsType(source, R.id.totalmoney_text, "field 'totalmoneyText'", TextView.class);
    target.moneyTbcText = Utils.findRequiredViewAsType(source, R.id.money_tbc_text, "field 'moneyTbcText'", TextView.class);
    target.moneyCurdayText = Utils.findRequiredViewAsType(source, R.id.money_curday_text, "field 'moneyCurdayText'", TextView.class);
    target.moneyBonusText = Utils.findRequiredViewAsType(source, R.id.money_bonus_text, "field 'moneyBonusText'", TextView.class);
    target.moneyFreezeText = Utils.findRequiredViewAsType(source, R.id.money_freeze_text, "field 'moneyFreezeText'", TextView.class);
    // The four linear containers are click targets only, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.money_tbc_linear, "method 'setViewOnclicked'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_curday_linear, "method 'setViewOnclicked'");
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_bonus_linear, "method 'setViewOnclicked'");
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_freeze_linear, "method 'setViewOnclicked'");
    view2131231105 = view;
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
    TempIncomeFragment target = this.target;
    // target is nulled right after this check, so a second call to unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.billDetailText = null;
    target.moneyText = null;
    target.withdrawalText = null;
    target.totalmoneyText = null;
    target.moneyTbcText = null;
    target.moneyCurdayText = null;
    target.moneyBonusText = null;
    target.moneyFreezeText = null;

    // Listeners are detached so the views no longer hold callbacks into the fragment.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131231506.setOnClickListener(null);
    view2131231506 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
  }
}
