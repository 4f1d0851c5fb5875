/*
 * Adapter for order rows whose convert binds nothing, so each row shows its layout exactly as
 * inflated.
 */
package com.welvorix.worker.ui.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.bean.OrderBean;

public class RankingAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {
    public RankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {

    }
}
