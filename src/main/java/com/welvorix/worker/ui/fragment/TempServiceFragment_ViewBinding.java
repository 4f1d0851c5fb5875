/*
 * Connects a TempServiceFragment to its layout by assigning five typed view fields. Two of those
 * views, the add-service text and the title back button, also send their clicks to the fragment's
 * onViewClicked. unbind nulls the fields and removes both listeners, and it works only once.
 */
package com.welvorix.worker.ui.fragment;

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
import com.welvorix.worker.view.LoadingImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TempServiceFragment_ViewBinding implements Unbinder {
    private TempServiceFragment target;

    /**
     * Only the two click-bound views are kept, so that unbind can remove their listeners.
     */
    private View addServiceTextView;
    private View titleBackView;

    @UiThread
    public TempServiceFragment_ViewBinding(TempServiceFragment target, View source) {
        this.target = target;

        // Found as a plain View and cast to TextView, so the field and the click listener share
        // the same instance.
        addServiceTextView = Utils.findRequiredView(source, R.id.add_service_text, "field 'addServiceText' and method 'onViewClicked'");
        target.addServiceText = Utils.castView(addServiceTextView, R.id.add_service_text, "field 'addServiceText'", TextView.class);
        addServiceTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list, the refresh layout and the loading image are bound as fields only and get no
        // click handling.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.addServiceImage = Utils.findRequiredViewAsType(source, R.id.add_service_image, "field 'addServiceImage'", LoadingImageView.class);
        titleBackView = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(titleBackView, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TempServiceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw at the check above.
        this.target = null;

        target.addServiceText = null;
        target.recycleview = null;
        target.smartrefreshlayout = null;
        target.addServiceImage = null;
        target.titleBack = null;

        // The listeners hold the fragment, so they are detached before the view references are
        // dropped.
        addServiceTextView.setOnClickListener(null);
        addServiceTextView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
