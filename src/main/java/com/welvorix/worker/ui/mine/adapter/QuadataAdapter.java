package com.welvorix.worker.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.QuadataBean;

/**
 * Qualification rows of the certification centre: the category name and whether certificates
 * were uploaded for it. Taps on qua_linear reach the child-click listener.
 */
public class QuadataAdapter extends BaseQuickAdapter<QuadataBean.DataBeanX, BaseViewHolder> {

    public QuadataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuadataBean.DataBeanX item) {
        helper.setText(R.id.name_text, item.getName());
        if (item.getData() != null && item.getData().size() > 0) {
            helper.setText(R.id.state_text, "已上传");
            helper.setTextColor(R.id.state_text, mContext.getResources().getColor(R.color.green_text));
        } else {
            helper.setText(R.id.state_text, "去设置");
            helper.setTextColor(R.id.state_text, mContext.getResources().getColor(R.color.gray_text));
        }
        helper.addOnClickListener(R.id.qua_linear);
    }
}
