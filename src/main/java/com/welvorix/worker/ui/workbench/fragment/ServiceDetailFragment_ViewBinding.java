/*
 * Connects a ServiceDetailFragment to the views of its layout and sends clicks on seven of those
 * views to the fragment's single onViewClicked handler. The constructor looks up each id under the
 * given root view. It fails at once if a view is missing or has the wrong type. It stores the
 * found views on the fragment's fields. The seven click targets are also kept in private fields
 * here. unbind later uses those to clear the fragment's fields and detach every listener. It can
 * run only once.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.welvorix.worker.view.CircularImage;

/**
 * Exposed as an Unbinder so the owner can release every binding through one call without knowing
 * the field list.
 */
public class ServiceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ServiceDetailFragment target;

  /**
   * These seven references exist separately from the fragment's fields because unbind clears those
   * fields first and still needs the views to remove listeners, and because adress_linear has no
   * fragment field at all.
   */
  private View titleBackView;
  private View phoneImageView;
  private View wagerulesLinearView;
  private View complaintsRulesLinearView;
  private View serviceContractLinearView;
  private View tvCopyOrderNoView;
  private View adressLinearView;

  /**
   * Must run on the main thread since it touches views. source is the root searched for every id,
   * so each id below has to exist somewhere under it.
   */
  @UiThread
  public ServiceDetailFragment_ViewBinding(final ServiceDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent; the description string only feeds that
    // error message, naming what needed the view.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    // Fails if the found view is not an ImageView, so a layout type change surfaces here instead
    // of as a later ClassCastException.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener ignores further clicks, on any such listener, until a posted
    // re-enable runs. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target routes here, so onViewClicked must tell the sources apart from the
        // passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Lookup and type check in one call; views bound this way get no listener and need no
    // reference kept here.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.catenameText = Utils.findRequiredViewAsType(source, R.id.catename_text, "field 'catenameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.grabTimeText = Utils.findRequiredViewAsType(source, R.id.grab_time_text, "field 'grabTimeText'", TextView.class);
    target.serviceTimeText = Utils.findRequiredViewAsType(source, R.id.service_time_text, "field 'serviceTimeText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_image, "field 'phoneImage' and method 'onViewClicked'");
    target.phoneImage = Utils.castView(view, R.id.phone_image, "field 'phoneImage'", ImageView.class);
    phoneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adressText = Utils.findRequiredViewAsType(source, R.id.adress_text, "field 'adressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wagerules_linear, "field 'wagerulesLinear' and method 'onViewClicked'");
    target.wagerulesLinear = Utils.castView(view, R.id.wagerules_linear, "field 'wagerulesLinear'", LinearLayout.class);
    wagerulesLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wagerulesRecycleview = Utils.findRequiredViewAsType(source, R.id.wagerules_recycleview, "field 'wagerulesRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.complaints_rules_linear, "field 'complaintsRulesLinear' and method 'onViewClicked'");
    target.complaintsRulesLinear = Utils.castView(view, R.id.complaints_rules_linear, "field 'complaintsRulesLinear'", LinearLayout.class);
    complaintsRulesLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.complaintsRecycleview = Utils.findRequiredViewAsType(source, R.id.complaints_recycleview, "field 'complaintsRecycleview'", RecyclerView.class);
    target.complaintsLinear = Utils.findRequiredViewAsType(source, R.id.complaints_linear, "field 'complaintsLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_contract_linear, "field 'serviceContractLinear' and method 'onViewClicked'");
    target.serviceContractLinear = Utils.castView(view, R.id.service_contract_linear, "field 'serviceContractLinear'", LinearLayout.class);
    serviceContractLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnLinear = Utils.findRequiredViewAsType(source, R.id.btn_linear, "field 'btnLinear'", LinearLayout.class);
    target.buttonRecycle = Utils.findRequiredViewAsType(source, R.id.button_recycle, "field 'buttonRecycle'", RecyclerView.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
    target.wagerulesAllLinear = Utils.findRequiredViewAsType(source, R.id.wagerules_all_linear, "field 'wagerulesAllLinear'", LinearLayout.class);
    target.serviceContextRecycleview = Utils.findRequiredViewAsType(source, R.id.service_context_recycleview, "field 'serviceContextRecycleview'", RecyclerView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircularImage.class);
    target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
    target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_order_no, "field 'tvCopyOrderNo' and method 'onViewClicked'");
    target.tvCopyOrderNo = Utils.castView(view, R.id.tv_copy_order_no, "field 'tvCopyOrderNo'", TextView.class);
    tvCopyOrderNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for clicks with no fragment field, so adressLinearView is the sole reference this
    // class holds to it.
    view = Utils.findRequiredView(source, R.id.adress_linear, "method 'onViewClicked'");
    adressLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override must call this, or the fields and listeners handled here stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailFragment target = this.target;
    // A second call after the first has cleared target is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the bound state ends even though the local copy is still
    // used below.
    this.target = null;

    // Dropping these references lets the view hierarchy be collected while the fragment object
    // itself may live on.
    target.titleBack = null;
    target.titleText = null;
    target.catenameText = null;
    target.priceText = null;
    target.statusText = null;
    target.grabTimeText = null;
    target.serviceTimeText = null;
    target.nameText = null;
    target.phoneText = null;
    target.phoneImage = null;
    target.adressText = null;
    target.wagerulesLinear = null;
    target.wagerulesRecycleview = null;
    target.complaintsRulesLinear = null;
    target.complaintsRecycleview = null;
    target.complaintsLinear = null;
    target.serviceContractLinear = null;
    target.btnLinear = null;
    target.buttonRecycle = null;
    target.remarkText = null;
    target.wagerulesAllLinear = null;
    target.serviceContextRecycleview = null;
    target.headImage = null;
    target.timeMakesureText = null;
    target.timeMakesureLinear = null;
    target.tvOrderNo = null;
    target.tvCopyOrderNo = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // fragment reachable from that view; each one is removed and its reference dropped.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    phoneImageView.setOnClickListener(null);
    phoneImageView = null;
    wagerulesLinearView.setOnClickListener(null);
    wagerulesLinearView = null;
    complaintsRulesLinearView.setOnClickListener(null);
    complaintsRulesLinearView = null;
    serviceContractLinearView.setOnClickListener(null);
    serviceContractLinearView = null;
    tvCopyOrderNoView.setOnClickListener(null);
    tvCopyOrderNoView = null;
    // adress_linear is handled last like the others, even though it had no fragment field to clear
    // above.
    adressLinearView.setOnClickListener(null);
    adressLinearView = null;
  }
}
