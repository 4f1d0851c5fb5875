/*
 * Shows grade rights, lighting those up to a chosen position with the bright picture and dark
 * text. The rest get the alternate picture and grey text.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.PowerBean;

public class QuanyiAdapter extends BaseQuickAdapter<PowerBean.DataBean.GradeBean.RightsBean, BaseViewHolder> {
    /**
     * Highest lit layout position, inclusive. It is 0 until set, so only the first item is lit; a
     * value of 2 lights positions 0, 1 and 2.
     */
    private int lightValue;

    public QuanyiAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Takes effect on the next bind; rows already on screen are not refreshed here.
     */
    public void setLightMax(int lightValue) {
        this.lightValue = lightValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, PowerBean.DataBean.GradeBean.RightsBean item) {
        ImageView mImage = helper.getView(R.id.iv_pic);
        TextView mText = helper.getView(R.id.tv_txt);
        if (helper.getLayoutPosition() <= lightValue) {
            Glide.with(mContext).load(item.getPic()).into(mImage);
            mText.setTextColor(Color.parseColor("#0E0F10"));
        } else {
            Glide.with(mContext).load(item.getDpic()).into(mImage);
            mText.setTextColor(Color.parseColor("#999999"));
        }
        mText.setText(item.getName());
    }

}
