/*
 * Binds each category item to a row by loading its picture with Glide, showing its name, and
 * choosing a highlighted or plain background from the item's selection flag. Taps on the row
 * container go to the adapter's child-click listener, so the owner of the adapter decides what
 * selection changes.
 */
package com.welvorix.worker.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.CateBean;

public class CateAdapter extends BaseQuickAdapter<CateBean.DataBean, BaseViewHolder> {
    public CateAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder holder, CateBean.DataBean dataBean) {
        LinearLayout linear = holder.getView(R.id.cate_linear);
        ImageView image = holder.getView(R.id.cate_image);
        TextView text = holder.getView(R.id.cate_text);

        Glide.with(mContext).load(dataBean.getPic()).into(image);
        text.setText(dataBean.getName());
        // Only a flag of exactly 1 gets the selected background. Every other value resets the
        // plain rounded one, which also clears the highlight on a recycled row.
        if (dataBean.getIsSelect() == 1) {
            linear.setBackgroundResource(R.mipmap.cate_select);
        } else {
            linear.setBackgroundResource(R.drawable.background_white_round_corners);
        }
        holder.addOnClickListener(R.id.cate_linear);
    }
}
