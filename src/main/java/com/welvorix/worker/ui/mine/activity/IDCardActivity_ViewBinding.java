/*
 * Binds the views of an IDCardActivity layout to that activity's fields and sends clicks on five
 * of them to the activity's setViewonClicked method, then undoes this on unbind. The constructor
 * finds each view by id under a root view, casts it to its field's type and assigns it on the
 * activity. Views that get a click listener are also kept in this object's own fields so unbind
 * can detach them. unbind may run once per binding; a second call throws.
 */
package com.welvorix.worker.ui.mine.activity;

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

public class IDCardActivity_ViewBinding implements Unbinder {
  private IDCardActivity target;

  /**
   * Clickable views are held here as well as on the activity, so unbind can still reach them to
   * remove listeners after the activity's fields are nulled.
   */
  private View viewTitleBack;

  private View viewIdcardOneImage;

  private View viewIdcardTwoImage;

  private View viewIdcardThreeImage;

  private View viewMakesureText;

  @UiThread
  public IDCardActivity_ViewBinding(IDCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardActivity_ViewBinding(final IDCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // only names the field and method in that error. castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'setViewonClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    // The debouncing listener passes on one click and ignores repeats until it re-enables itself,
    // so a quick double tap does not reach setViewonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler; the activity tells them apart by the
        // view passed in.
        target.setViewonClicked(p0);
      }
    });
    // The title text gets no listener, so no local reference is kept for unbind.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_one_image, "field 'idcardOneImage' and method 'setViewonClicked'");
    target.idcardOneImage = Utils.castView(view, R.id.idcard_one_image, "field 'idcardOneImage'", ImageView.class);
    viewIdcardOneImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewonClicked(p0);
      }
    });
    // Each reason text and its list are bound without listeners; the same pattern repeats for the
    // two and three sections below.
    target.reasonOneText = Utils.findRequiredViewAsType(source, R.id.reason_one_text, "field 'reasonOneText'", TextView.class);
    target.recycleviewReasonOne = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_one, "field 'recycleviewReasonOne'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.idcard_two_image, "field 'idcardTwoImage' and method 'setViewonClicked'");
    target.idcardTwoImage = Utils.castView(view, R.id.idcard_two_image, "field 'idcardTwoImage'", ImageView.class);
    viewIdcardTwoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewonClicked(p0);
      }
    });
    target.reasonTwoText = Utils.findRequiredViewAsType(source, R.id.reason_two_text, "field 'reasonTwoText'", TextView.class);
    target.recycleviewReasonTwo = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_two, "field 'recycleviewReasonTwo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.idcard_three_image, "field 'idcardThreeImage' and method 'setViewonClicked'");
    target.idcardThreeImage = Utils.castView(view, R.id.idcard_three_image, "field 'idcardThreeImage'", ImageView.class);
    viewIdcardThreeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewonClicked(p0);
      }
    });
    target.reasonThreeText = Utils.findRequiredViewAsType(source, R.id.reason_three_text, "field 'reasonThreeText'", TextView.class);
    target.recycleviewReasonThree = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_three, "field 'recycleviewReasonThree'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'setViewonClicked'");
    // This confirm view is bound as a TextView, unlike the clickable ImageViews above.
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    viewMakesureText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then nulling it makes a repeated unbind hit the exception instead of
    // clearing fields twice.
    IDCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to these views after unbind.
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

    // Each listener captures the activity, so clearing it stops the view from keeping the activity
    // alive.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewIdcardOneImage.setOnClickListener(null);
    viewIdcardOneImage = null;
    viewIdcardTwoImage.setOnClickListener(null);
    viewIdcardTwoImage = null;
    viewIdcardThreeImage.setOnClickListener(null);
    viewIdcardThreeImage = null;
    viewMakesureText.setOnClickListener(null);
    viewMakesureText = null;
  }
}
