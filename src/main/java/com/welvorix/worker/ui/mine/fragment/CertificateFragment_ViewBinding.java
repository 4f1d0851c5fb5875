/*
 * Binds CertificateFragment's views from a layout and sends clicks on four of them to the
 * fragment's OnViewClicked, reversing this in unbind. Each view is found by id and written into a
 * fragment field, and clickable views are also kept privately so their listeners can be removed.
 * After a single unbind call on the UI thread, neither object refers to the other.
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

public class CertificateFragment_ViewBinding implements Unbinder {
  private CertificateFragment target;

  /**
   * These four private views exist only so unbind can remove their listeners; each one matches the
   * clickable field assigned just before it.
   */
  private View view2131231379;

  private View view2131231346;

  private View view2131230767;

  private View view2131231314;

  @UiThread
  public CertificateFragment_ViewBinding(final CertificateFragment target, View source) {
    this.target = target;

    View view;
    // The description names OnViewClicked with a capital O, matching the handler called below. If
    // the id is missing, the exception carries this text.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'OnViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // submitText, addText and skipSubmitText all report to the same handler as titleBack, so
    // OnViewClicked has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'OnViewClicked'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view2131231346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_text, "field 'addText' and method 'OnViewClicked'");
    target.addText = Utils.castView(view, R.id.add_text, "field 'addText'", TextView.class);
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.catenameText = Utils.findRequiredViewAsType(source, R.id.catename_text, "field 'catenameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_submit_text, "field 'skipSubmitText' and method 'OnViewClicked'");
    target.skipSubmitText = Utils.castView(view, R.id.skip_submit_text, "field 'skipSubmitText'", TextView.class);
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // skipSubmitView is bound as a plain View with no cast, so any widget type at this id is
    // accepted.
    target.skipSubmitView = Utils.findRequiredView(source, R.id.skip_submit_view, "field 'skipSubmitView'");
    target.catenameExplainText = Utils.findRequiredViewAsType(source, R.id.catename_explain_text, "field 'catenameExplainText'", TextView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateFragment target = this.target;
    // Throws when unbind has already run, because the first call sets target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fragment fields are cleared, including the display-only ones that never got a
    // listener.
    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.submitText = null;
    target.addText = null;
    target.catenameText = null;
    target.skipSubmitText = null;
    target.skipSubmitView = null;
    target.catenameExplainText = null;
    target.promptText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;

    // Listener cleanup comes last, after the fields; each private view is set to null only after
    // its listener has been removed.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231346.setOnClickListener(null);
    view2131231346 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
  }
}
