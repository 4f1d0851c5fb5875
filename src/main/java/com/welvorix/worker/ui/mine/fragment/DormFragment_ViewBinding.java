/*
 * Connects a DormFragment to the views of its inflated layout and routes their clicks back to it.
 * The constructor looks up each view in source by id, casts it and stores it in the matching field
 * of target. Eight of those views also get a debouncing click listener that forwards to
 * target.onViewClicked, and each of the eight is also kept in one of this class's own view fields.
 * unbind must run once, after the constructor: it nulls every field the constructor set and
 * detaches the eight listeners, so the fragment no longer holds views of a destroyed layout.
 */
package com.welvorix.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welvorix.worker.R;
import com.stx.xhb.xbanner.XBanner;

public class DormFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled here; unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private DormFragment target;

  /**
   * Holds the title back view after its listener is attached, because unbind has to reach it again
   * to clear the listener; the seven fields below do the same for the other clickable views.
   */
  private View view2131231379;

  private View view2131230797;

  private View view2131230839;

  private View view2131230884;

  private View view2131230836;

  private View view2131230885;

  private View view2131231076;

  private View view2131231074;

  /**
   * Must run on the main thread. If an id is missing from source, or a view has the wrong class,
   * Utils throws at once with the quoted field and method names in the message, so a layout change
   * shows up when the fragment binds rather than later as a null field.
   */
  @UiThread
  public DormFragment_ViewBinding(final DormFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is looked up once, cast into the target field,
    // saved for unbind, and then given a listener.
    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231379 = view;
    // All eight listeners call the same onViewClicked with the clicked view, so the fragment must
    // tell the views apart by id. The debouncing base class ignores a click that arrives before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter rather than this.target, so clicks still
        // reach the fragment until unbind removes this listener.
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleAppbar = Utils.findRequiredViewAsType(source, R.id.title_appbar, "field 'titleAppbar'", AppBarLayout.class);
    target.detailLinear = Utils.findRequiredViewAsType(source, R.id.detail_linear, "field 'detailLinear'", LinearLayout.class);
    target.bottomRelative = Utils.findRequiredViewAsType(source, R.id.bottom_relative, "field 'bottomRelative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.boottom_linear, "field 'boottomLinear' and method 'onViewClicked'");
    target.boottomLinear = Utils.castView(view, R.id.boottom_linear, "field 'boottomLinear'", LinearLayout.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle_image, "field 'cancleImage' and method 'onViewClicked'");
    target.cancleImage = Utils.castView(view, R.id.cancle_image, "field 'cancleImage'", ImageView.class);
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daohang_text, "field 'daohangText' and method 'onViewClicked'");
    target.daohangText = Utils.castView(view, R.id.daohang_text, "field 'daohangText'", TextView.class);
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.housenameText = Utils.findRequiredViewAsType(source, R.id.housename_text, "field 'housenameText'", TextView.class);
    target.isfreeText = Utils.findRequiredViewAsType(source, R.id.isfree_text, "field 'isfreeText'", TextView.class);
    target.addressTwoText = Utils.findRequiredViewAsType(source, R.id.address_two_text, "field 'addressTwoText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.namePersonText = Utils.findRequiredViewAsType(source, R.id.name_person_text, "field 'namePersonText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_phone_text, "field 'callPhoneText' and method 'onViewClicked'");
    target.callPhoneText = Utils.castView(view, R.id.call_phone_text, "field 'callPhoneText'", TextView.class);
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.houseBanner = Utils.findRequiredViewAsType(source, R.id.house_banner, "field 'houseBanner'", XBanner.class);
    target.contextText = Utils.findRequiredViewAsType(source, R.id.context_text, "field 'contextText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daohang_two_text, "field 'daohangTwoText' and method 'onViewClicked'");
    target.daohangTwoText = Utils.castView(view, R.id.daohang_two_text, "field 'daohangTwoText'", TextView.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distanceTwoText = Utils.findRequiredViewAsType(source, R.id.distance_two_text, "field 'distanceTwoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_reset_image, "field 'locationResetImage' and method 'onViewClicked'");
    target.locationResetImage = Utils.castView(view, R.id.location_reset_image, "field 'locationResetImage'", ImageView.class);
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_back_image, "field 'locationBackImage' and method 'onViewClicked'");
    target.locationBackImage = Utils.castView(view, R.id.location_back_image, "field 'locationBackImage'", ImageView.class);
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewLine is kept as a plain View, with no cast and no listener.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DormFragment target = this.target;
    // A second call finds target null and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the discarded view tree be collected while the fragment
    // object lives on; fragment code that runs after this point sees null view fields.
    target.mapView = null;
    target.titleBack = null;
    target.titleText = null;
    target.titleAppbar = null;
    target.detailLinear = null;
    target.bottomRelative = null;
    target.boottomLinear = null;
    target.nameText = null;
    target.addressText = null;
    target.distanceText = null;
    target.cancleImage = null;
    target.daohangText = null;
    target.housenameText = null;
    target.isfreeText = null;
    target.addressTwoText = null;
    target.priceText = null;
    target.namePersonText = null;
    target.phoneText = null;
    target.callPhoneText = null;
    target.houseBanner = null;
    target.contextText = null;
    target.daohangTwoText = null;
    target.distanceTwoText = null;
    target.locationResetImage = null;
    target.locationBackImage = null;
    target.viewLine = null;

    // Removing each listener drops the anonymous class's reference to the fragment; only then is
    // the saved view released.
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
  }
}
