/*
 * Binds CertificateActivity's six views by id and sends clicks on the back, submit and add views
 * to setViewOnclicked through debouncing listeners. unbind undoes both the view fields and the
 * listeners.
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

public class CertificateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private CertificateActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131165528;
    private View view2131165512;
    private View view2131165226;

    @UiThread
    public CertificateActivity_ViewBinding(CertificateActivity target) {
        // The window's decor view is the root of the search, so ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description names the field and the
        // method. castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'setViewOnclicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131165528 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on submit
        // does not start two submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'setViewOnclicked'");
        target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
        view2131165512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_text, "field 'addText' and method 'setViewOnclicked'");
        target.addText = Utils.castView(view, R.id.add_text, "field 'addText'", TextView.class);
        view2131165226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        target.catenameText = Utils.findRequiredViewAsType(source, R.id.catename_text, "field 'catenameText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields and the click listeners removes the references
        // between the views and the activity.
        target.titleBack = null;
        target.titleText = null;
        target.recycleview = null;
        target.submitText = null;
        target.addText = null;
        target.catenameText = null;

        view2131165528.setOnClickListener(null);
        view2131165528 = null;
        view2131165512.setOnClickListener(null);
        view2131165512 = null;
        view2131165226.setOnClickListener(null);
        view2131165226 = null;
    }
}
