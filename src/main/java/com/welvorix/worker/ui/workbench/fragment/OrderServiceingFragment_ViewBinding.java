/*
 * Finds the list and refresh layout of an OrderServiceingFragment by id in the given view and
 * stores them in its fields; unbind sets both fields back to null.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderServiceingFragment_ViewBinding implements Unbinder {
  private OrderServiceingFragment target;

  @UiThread
  public OrderServiceingFragment_ViewBinding(OrderServiceingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type; the quoted text names
    // the field in that error.
    target.recycleviewOrder = Utils.findRequiredViewAsType(source, R.id.recycleview_order, "field 'recycleviewOrder'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderServiceingFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewOrder = null;
    target.smartrefreshlayout = null;
  }
}
