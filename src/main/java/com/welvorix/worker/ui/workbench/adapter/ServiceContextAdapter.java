/*
 * Shows one service group of an order detail: its name followed by a full-width colon, then the
 * names of its entries joined by commas.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.OrderDetailBean;

public class ServiceContextAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.ServedataBean, BaseViewHolder> {
    public ServiceContextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.ServedataBean item) {
        helper.setText(R.id.name_text,item.getName() + "：");
        TextView context_text = helper.getView(R.id.context_text);
        String content = "";
        // Entries A and B give "A,B," and the last comma is cut to leave "A,B"; with no entries
        // the text is empty.
        for (int j = 0; j < item.getData().size(); j++) {
            content += item.getData().get(j).getName() + ",";
        }
        if (content.length() > 0) {
            context_text.setText(content.substring(0, content.length() - 1));
        } else {
            context_text.setText("");
        }
    }
}
