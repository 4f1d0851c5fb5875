/*
 * Connects a TempMineFragment to its inflated layout by looking up each view by id in the source
 * view. Typed views are stored in the fragment's fields, and clicks on thirteen row views are all
 * sent to the fragment's single onViewClicked, which tells them apart by the clicked view. The
 * private View fields keep every click-bound view so that unbind can detach its listener. The
 * order of calls is fixed: construct once with the inflated view, then unbind exactly once,
 * because a second unbind throws.
 */
package com.welvorix.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.worker.R;
import com.welvorix.worker.view.CircularImage;

public class TempMineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private TempMineFragment target;

    /**
     * Each view that gets a click listener is kept here, including the seven that have no fragment
     * field, because unbind needs a reference to every one of them to remove its listener.
     */
    private View caLinearView;
    private View evaluateLinearView;
    private View inviteEmployersLinearView;
    private View inviteAyiLinearView;
    private View customerLinearView;
    private View settingLinearView;
    private View mineLinearView;
    private View orderisdoneLinearView;
    private View commonLinearView;
    private View dormLinearView;
    private View llMyJsToView;
    private View wtfkLinearView;
    private View llTopToDjsmView;

    @UiThread
    public TempMineFragment_ViewBinding(TempMineFragment target, View source) {
        this.target = target;

        target.myImgHead = Utils.findRequiredViewAsType(source, R.id.my_img_head, "field 'myImgHead'", CircularImage.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
        target.tvMYJs = Utils.findRequiredViewAsType(source, R.id.tv_my_js, "field 'tvMYJs'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast to LinearLayout, so the field and the listener refer to the same instance.
        caLinearView = Utils.findRequiredView(source, R.id.ca_linear, "field 'caLinear' and method 'onViewClicked'");
        target.caLinear = Utils.castView(caLinearView, R.id.ca_linear, "field 'caLinear'", LinearLayout.class);
        // The debouncing listener ignores further clicks until the main thread re-enables them, so
        // a quick double tap calls onViewClicked only once.
        caLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through so that the fragment's one handler can switch on
                // its id.
                target.onViewClicked(p0);
            }
        });
        evaluateLinearView = Utils.findRequiredView(source, R.id.evaluate_linear, "field 'evaluateLinear' and method 'onViewClicked'");
        target.evaluateLinear = Utils.castView(evaluateLinearView, R.id.evaluate_linear, "field 'evaluateLinear'", LinearLayout.class);
        evaluateLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        inviteEmployersLinearView = Utils.findRequiredView(source, R.id.invite_employers_linear, "field 'inviteEmployersLinear' and method 'onViewClicked'");
        target.inviteEmployersLinear = Utils.castView(inviteEmployersLinearView, R.id.invite_employers_linear, "field 'inviteEmployersLinear'", LinearLayout.class);
        inviteEmployersLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        inviteAyiLinearView = Utils.findRequiredView(source, R.id.invite_ayi_linear, "field 'inviteAyiLinear' and method 'onViewClicked'");
        target.inviteAyiLinear = Utils.castView(inviteAyiLinearView, R.id.invite_ayi_linear, "field 'inviteAyiLinear'", LinearLayout.class);
        inviteAyiLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        customerLinearView = Utils.findRequiredView(source, R.id.customer_linear, "field 'customerLinear' and method 'onViewClicked'");
        target.customerLinear = Utils.castView(customerLinearView, R.id.customer_linear, "field 'customerLinear'", LinearLayout.class);
        customerLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        settingLinearView = Utils.findRequiredView(source, R.id.setting_linear, "field 'settingLinear' and method 'onViewClicked'");
        target.settingLinear = Utils.castView(settingLinearView, R.id.setting_linear, "field 'settingLinear'", LinearLayout.class);
        settingLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // txtOrderDoneNum and iv_dj_level are bound as fields only and get no click listener.
        target.txtOrderDoneNum = Utils.findRequiredViewAsType(source, R.id.txt_order_done_num, "field 'txtOrderDoneNum'", TextView.class);
        target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
        // From here on, views are bound only for clicks: the description names just the method,
        // and no fragment field is assigned.
        mineLinearView = Utils.findRequiredView(source, R.id.mine_linear, "method 'onViewClicked'");
        mineLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        orderisdoneLinearView = Utils.findRequiredView(source, R.id.orderisdone_linear, "method 'onViewClicked'");
        orderisdoneLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        commonLinearView = Utils.findRequiredView(source, R.id.common_linear, "method 'onViewClicked'");
        commonLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        dormLinearView = Utils.findRequiredView(source, R.id.dorm_linear, "method 'onViewClicked'");
        dormLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llMyJsToView = Utils.findRequiredView(source, R.id.ll_my_js_to, "method 'onViewClicked'");
        llMyJsToView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        wtfkLinearView = Utils.findRequiredView(source, R.id.wtfk_linear, "method 'onViewClicked'");
        wtfkLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llTopToDjsmView = Utils.findRequiredView(source, R.id.ll_top_to_djsm, "method 'onViewClicked'");
        llTopToDjsmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fragment's fields be cleared after this.target has been nulled.
        TempMineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means any later unbind call hits the check above
        // and throws.
        this.target = null;

        // Dropping the fragment's references lets the destroyed view hierarchy be collected while
        // the fragment instance stays alive.
        target.myImgHead = null;
        target.nameText = null;
        target.phoneText = null;
        target.tvMYJs = null;
        target.caLinear = null;
        target.evaluateLinear = null;
        target.inviteEmployersLinear = null;
        target.inviteAyiLinear = null;
        target.customerLinear = null;
        target.settingLinear = null;
        target.txtOrderDoneNum = null;
        target.iv_dj_level = null;

        // Each anonymous listener holds the fragment, so each one is removed before its view
        // reference is dropped; after that, a click on the view does nothing.
        caLinearView.setOnClickListener(null);
        caLinearView = null;
        evaluateLinearView.setOnClickListener(null);
        evaluateLinearView = null;
        inviteEmployersLinearView.setOnClickListener(null);
        inviteEmployersLinearView = null;
        inviteAyiLinearView.setOnClickListener(null);
        inviteAyiLinearView = null;
        customerLinearView.setOnClickListener(null);
        customerLinearView = null;
        settingLinearView.setOnClickListener(null);
        settingLinearView = null;
        mineLinearView.setOnClickListener(null);
        mineLinearView = null;
        orderisdoneLinearView.setOnClickListener(null);
        orderisdoneLinearView = null;
        commonLinearView.setOnClickListener(null);
        commonLinearView = null;
        dormLinearView.setOnClickListener(null);
        dormLinearView = null;
        llMyJsToView.setOnClickListener(null);
        llMyJsToView = null;
        wtfkLinearView.setOnClickListener(null);
        wtfkLinearView = null;
        llTopToDjsmView.setOnClickListener(null);
        llTopToDjsmView = null;
    }
}
