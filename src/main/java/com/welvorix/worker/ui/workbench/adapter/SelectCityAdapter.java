/*
 * Lists cities by name. A tap on the name reaches the item-child click listener with the row's
 * position, so the screen can take the city from the data list.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.CityBean;

public class SelectCityAdapter extends BaseQuickAdapter<CityBean.DataBean, BaseViewHolder> {
    public SelectCityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.DataBean item) {
        TextView city_text = helper.getView(R.id.city_text);
        city_text.setText(item.getName());
        helper.addOnClickListener(R.id.city_text);
    }
}
