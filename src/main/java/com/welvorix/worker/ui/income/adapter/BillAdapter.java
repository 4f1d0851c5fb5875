/*
 * Renders each bill entry in a BaseQuickAdapter list. convert fills in the description, the short
 * date and a signed, coloured amount, and it shows an action button only when the entry carries
 * button data. Clicks on that button go to whichever child-click listener is registered on the
 * adapter.
 */
package com.welvorix.worker.ui.income.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.BillBean;
import com.welvorix.worker.utils.StringUtils;

public class BillAdapter extends BaseQuickAdapter<BillBean.DataBean,BaseViewHolder> {

    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.DataBean item) {
        // equals is called on the description, so it must be non-null; one exact string gets
        // green_text and every other description black.
        if(item.getDesc().equals("提现成功")) {
            helper.setTextColor(R.id.desc_text, mContext.getResources().getColor(R.color.green_text));
        }else {
            helper.setTextColor(R.id.desc_text, mContext.getResources().getColor(R.color.black));
        }
        helper.setText(R.id.desc_text, item.getDesc());
        helper.setText(R.id.date_text, StringUtils.formatDateShort(item.getDate()));
        TextView priceText = helper.getView(R.id.price_text);
        // Type "1" with price "20.00" shows "+20.00" in green; any other type, including null,
        // shows "-20.00" in dark grey.
        if ("1".equals(item.getType())) {
            priceText.setText("+" + item.getPrice());
            priceText.setTextColor(Color.parseColor("#1EBE1D"));
        } else {
            priceText.setText("-" + item.getPrice());
            priceText.setTextColor(Color.parseColor("#262626"));
        }

        TextView ok_money = helper.getView(R.id.ok_money);
        // A null or empty btn list hides the button with GONE so it takes no space. Both branches
        // are needed because a recycled holder may still show the previous row's state.
        if (item.getBtn() != null && item.getBtn().size() > 0) {
            ok_money.setVisibility(View.VISIBLE);
        } else {
            ok_money.setVisibility(View.GONE);
        }

        // Registered on every row; while the button is GONE it cannot be tapped, so only rows with
        // buttons produce clicks.
        helper.addOnClickListener(R.id.ok_money);
    }
}
