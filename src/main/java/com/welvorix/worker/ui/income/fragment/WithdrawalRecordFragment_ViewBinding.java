/*
 * Connects a WithdrawalRecordFragment to the views of its layout and later disconnects it. The
 * constructor fills the fragment's four view fields from the given view tree and hooks the back
 * button, and unbind undoes both. The constructor needs the fragment's view tree to exist already,
 * and unbind may run only once.
 */
package com.welvorix.worker.ui.income.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds WithdrawalRecordFragment's four fields and routes back-button clicks to
 * target.onViewClicked.
 */
public class WithdrawalRecordFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private WithdrawalRecordFragment target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View titleBackView;

    @UiThread
    public WithdrawalRecordFragment_ViewBinding(final WithdrawalRecordFragment target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming this field when the id is
        // missing from the tree, so a layout without title_back fails here instead of later.
        titleBackView = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(titleBackView, R.id.title_back, "field 'titleBack'", ImageView.class);
        // The debouncing listener drops further clicks until the main thread re-enables them on
        // its next pass, so a quick double tap calls onViewClicked once.
        titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalRecordFragment target = this.target;
        // A second unbind throws instead of touching fields already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.recycleview = null;
        target.smartrefreshlayout = null;

        // Removing the listener drops the view's reference to the anonymous listener, which
        // captures the fragment.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
