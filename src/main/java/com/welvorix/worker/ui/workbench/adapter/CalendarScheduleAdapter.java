/*
 * Binds a list of calendar days to cells of the given layout. Each cell's day_text gets the day
 * number and a background and text colour chosen by the schedule flag.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.CalendarScheduleBean;

/**
 * The day cells of one calendar month; a day with a scheduled service is shown white on an orange
 * disc.
 */
public class CalendarScheduleAdapter extends BaseQuickAdapter<CalendarScheduleBean.DataBean, BaseViewHolder> {

    public CalendarScheduleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarScheduleBean.DataBean item) {
        TextView dayText = helper.getView(R.id.day_text);
        dayText.setText(item.getDay());
        if (item.isIsschedule()) {
            // Each scheduled cell gets a new oval drawable filled with colorPrimary.
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(mContext.getResources().getColor(R.color.colorPrimary));
            dayText.setBackground(disc);
            dayText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            // Both branches set the background and the colour because cells are reused; without
            // this, a reused cell would keep the disc of an earlier scheduled day.
            dayText.setBackground(null);
            dayText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
