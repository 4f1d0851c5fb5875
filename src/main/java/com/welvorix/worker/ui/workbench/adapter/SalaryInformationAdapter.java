/*
 * Lists the salary periods of an order, with each period's range and a payment status label
 * coloured by stage. A tap on all_linear reaches the item-child click listener with the row's
 * position. units and serviceStatus are plain values that the screen sets and reads back.
 */
package com.welvorix.worker.ui.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.OrderDetailBean;

public class SalaryInformationAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.SalaryBean, BaseViewHolder> {
    public String units;
    private String serviceStatus;

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public SalaryInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, OrderDetailBean.DataBean.SalaryBean item) {
        helper.addOnClickListener(R.id.all_linear);

        helper.setText(R.id.date_text, item.getRange());
        // Status 1 is red, 2 is green, and 3 and 4 are black. Any other value sets nothing, so a
        // recycled row keeps the status text and colour from its previous bind.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.status_text, "未支付");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.red_text));
                break;
            case 2:
                helper.setText(R.id.status_text, "雇主已支付");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.green_text));
                break;
            case 3:
                helper.setText(R.id.status_text, "雇主已确认");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.black));
                break;
            case 4:
                helper.setText(R.id.status_text, "阿姨已确认");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.black));
                break;
        }

    }
}
