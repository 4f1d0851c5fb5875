/*
 * Renders one withdrawal record per row: convert maps the status code to a fixed label and colour,
 * formats the full timestamp, and shows the amount with a leading minus next to the bank card
 * string.
 */
package com.welvorix.worker.ui.income.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.BillBean;
import com.welvorix.worker.utils.StringUtils;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<BillBean.DataBean,BaseViewHolder> {

    public WithdrawalRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.DataBean item) {
        TextView statusText = helper.getView(R.id.status_text);
        // "0" gets the first label in black_second, "1" the second in green_text, and any other
        // value, including null, the third in red_text.
        if("0".equals(item.getStatus())){
            statusText.setText("提现申请中");
            statusText.setTextColor(mContext.getResources().getColor(R.color.black_second));
        }else if("1".equals(item.getStatus())){
            statusText.setText("提现成功");
            statusText.setTextColor(mContext.getResources().getColor(R.color.green_text));
        } else {
            statusText.setText("提现失败");
            statusText.setTextColor(mContext.getResources().getColor(R.color.red_text));
        }
        helper.setText(R.id.date_text, StringUtils.formatYYYYMMddHHmmss(item.getDate()));
        // The minus is prepended unconditionally, so a price that already carries a sign would
        // display as "--".
        helper.setText(R.id.price_text, "-" + item.getPrice());
        // The card string is shown as received, with no formatting applied here.
        helper.setText(R.id.bank_number_text, item.getBank_card());
    }
}
