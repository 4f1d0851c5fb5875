/*
 * Wires an IDCardFragment to its inflated layout with ButterKnife helpers. The constructor looks
 * up each view by id, casts it and stores it in the fragment's fields. It attaches a debouncing
 * click listener that forwards to target.onViewClicked for the back arrow, the three card images
 * and the confirm text. Those five clickable views are also kept in this object's own fields so
 * unbind can detach their listeners. unbind may run once after construction, clearing the
 * fragment's view fields and the listeners.
 */
package com.welvorix.worker.ui.mine.fragment;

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

public class IDCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is the mark that the bindings are
   * already cleared.
   */
  private IDCardFragment target;

  /**
   * Holds the title_back view only so unbind can remove its click listener.
   */
  private View view2131231379;

  /**
   * Holds the idcard_one_image view so unbind can remove its click listener.
   */
  private View view2131230980;

  /**
   * Holds the idcard_two_image view so unbind can remove its click listener.
   */
  private View view2131230984;

  /**
   * Holds the idcard_three_image view so unbind can remove its click listener.
   */
  private View view2131230982;

  /**
   * Holds the makesure_text view so unbind can remove its click listener.
   */
  private View view2131231081;

  @UiThread
  public IDCardFragment_ViewBinding(final IDCardFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view so it can be cast into the fragment's field and
    // also remembered for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    // DebouncingOnClickListener routes clicks through doClick and suppresses rapid repeat clicks
    // on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler and pass the clicked view, so the
        // fragment has to tell them apart from that argument.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single step and are not remembered
    // here.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_one_image, "field 'idcardOneImage' and method 'onViewClicked'");
    target.idcardOneImage = Utils.castView(view, R.id.idcard_one_image, "field 'idcardOneImage'", ImageView.class);
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonOneText = Utils.findRequiredViewAsType(source, R.id.reason_one_text, "field 'reasonOneText'", TextView.class);
    target.recycleviewReasonOne = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_one, "field 'recycleviewReasonOne'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.idcard_two_image, "field 'idcardTwoImage' and method 'onViewClicked'");
    target.idcardTwoImage = Utils.castView(view, R.id.idcard_two_image, "field 'idcardTwoImage'", ImageView.class);
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonTwoText = Utils.findRequiredViewAsType(source, R.id.reason_two_text, "field 'reasonTwoText'", TextView.class);
    target.recycleviewReasonTwo = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_two, "field 'recycleviewReasonTwo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.idcard_three_image, "field 'idcardThreeImage' and method 'onViewClicked'");
    target.idcardThreeImage = Utils.castView(view, R.id.idcard_three_image, "field 'idcardThreeImage'", ImageView.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonThreeText = Utils.findRequiredViewAsType(source, R.id.reason_three_text, "field 'reasonThreeText'", TextView.class);
    target.recycleviewReasonThree = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_three, "field 'recycleviewReasonThree'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    // Unlike the other clickable views, which are ImageViews, makesure_text is cast to TextView.
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three card captions and six prompt texts have no listeners, so unbind only nulls them in
    // the fragment.
    target.idcardOneText = Utils.findRequiredViewAsType(source, R.id.idcard_one_text, "field 'idcardOneText'", TextView.class);
    target.idcardTwoText = Utils.findRequiredViewAsType(source, R.id.idcard_two_text, "field 'idcardTwoText'", TextView.class);
    target.idcardThreeText = Utils.findRequiredViewAsType(source, R.id.idcard_three_text, "field 'idcardThreeText'", TextView.class);
    target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
    target.promptFourText = Utils.findRequiredViewAsType(source, R.id.prompt_four_text, "field 'promptFourText'", TextView.class);
    target.promptFiveText = Utils.findRequiredViewAsType(source, R.id.prompt_five_text, "field 'promptFiveText'", TextView.class);
    target.promptSixText = Utils.findRequiredViewAsType(source, R.id.prompt_six_text, "field 'promptSixText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the fragment's fields below can still
    // be cleared through it.
    IDCardFragment target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment keeps no references to views of the layout it was bound to.
    target.titleBack = null;
    target.titleText = null;
    target.idcardOneImage = null;
    target.reasonOneText = null;
    target.recycleviewReasonOne = null;
    target.idcardTwoImage = null;
    target.reasonTwoText = null;
    target.recycleviewReasonTwo = null;
    target.idcardThreeImage = null;
    target.reasonThreeText = null;
    target.recycleviewReasonThree = null;
    target.makesureText = null;
    target.idcardOneText = null;
    target.idcardTwoText = null;
    target.idcardThreeText = null;
    target.promptOneText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;
    target.promptFourText = null;
    target.promptFiveText = null;
    target.promptSixText = null;

    // Removing each listener drops the view's reference to the anonymous class, which in turn
    // references the fragment.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
  }
}
