/*
 * Binds the rows of the order grab list. Each row shows an order's category, address, distance,
 * duration, grab mode, formatted grab date and its sub-items' names. typeStr chooses which action
 * label shows: "1" the grab button, "2" the waiting label, any other value neither. setTypeStr
 * only stores the value, so rows already bound change only when they are bound again.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.OrderBean;
import com.welvorix.worker.utils.StringUtils;

public class OrderGrabAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {

    /**
     * convert calls typeStr.equals, so this must never be null.
     */
    public String typeStr;

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public OrderGrabAdapter(int layoutResId) {
        super(layoutResId);
        // The grab list shows every row with its grab button, so the type starts as "1".
        this.typeStr = "1";
    }

    /**
     * Called when the list's view goes away. Grab rows run no countdown, so there is no timer to
     * stop.
     */
    public void cancelAllTimers() {
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {
        View line_view = helper.getView(R.id.line_view);
        helper.setText(R.id.cate_text, item.getCatename());
        helper.setText(R.id.adress_text, item.getAdres());
        helper.setText(R.id.distance_text, item.getDistance());
        helper.setText(R.id.time_text, item.getDuration());
        // Only a graptype of exactly "1" reads as manual grab; null, empty or any other value
        // shows the platform's automatic grab.
        if (!TextUtils.isEmpty(item.getGraptype()) && item.getGraptype().equals("1")) {
            helper.setText(R.id.graptype_text, "手动抢单");
        } else {
            helper.setText(R.id.graptype_text, "平台自动抢单");
        }
        helper.setText(R.id.time_order_text, StringUtils.formatYYYYMMddHHmmss(item.getGrapdate()));

        // Sub-item names are joined with no separator, so "A" and "B" give "AB"; item.getData()
        // must not be null.
        String noteStr = "";
        for (int i = 0; i < item.getData().size(); i++) {
            noteStr += item.getData().get(i).getName();
        }
        helper.setText(R.id.note_text, noteStr);

        // The divider is hidden on the first row only, so no line appears above the list.
        if (helper.getAdapterPosition() == 0) {
            line_view.setVisibility(View.GONE);
        } else {
            line_view.setVisibility(View.VISIBLE);
        }

        if (typeStr.equals("1")) {
            // In setGone the boolean means visible, so false removes the view with GONE, while
            // setVisible(…, true) shows it.
            helper.setGone(R.id.wait_makesure_text, false);
            helper.setVisible(R.id.makesure_text, true);
        } else if (typeStr.equals("2")) {
            helper.setVisible(R.id.wait_makesure_text, true);
            helper.setGone(R.id.makesure_text, false);
        } else {
            helper.setGone(R.id.wait_makesure_text, false);
            helper.setGone(R.id.makesure_text, false);
        }

        // Taps on detail_linear (open the order) and makesure_text (grab it) reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.detail_linear);
        helper.addOnClickListener(R.id.makesure_text);
    }
}
