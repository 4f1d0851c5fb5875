/*
 * Shows one page per month, each with a year-month title, previous and next links, and a nested
 * seven-column grid of that month's days bound by CalendarScheduleAdapter. The link on each edge
 * is hidden, so the list offers no step past its first or last month.
 */
package com.welvorix.worker.ui.workbench.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.worker.R;
import com.welvorix.worker.bean.CalendarScheduleBean;

public class ScheduleCalendarAdapter extends BaseQuickAdapter<CalendarScheduleBean, BaseViewHolder> {
    private CalendarScheduleAdapter mAdapter;
    public ScheduleCalendarAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, CalendarScheduleBean item) {
        // With three months, row 0 hides the previous link, row 2 hides the next link and row 1
        // shows both.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.before_text,false);
        } else {
            helper.setGone(R.id.before_text,true);
        }
        if (helper.getLayoutPosition() == getItemCount()-1) {
            helper.setGone(R.id.next_text,false);
        } else {
            helper.setGone(R.id.next_text,true);
        }
        // Both links reach the item-child click listener with this row's position, and the view id
        // tells them apart.
        helper.addOnClickListener(R.id.before_text);
        helper.addOnClickListener(R.id.next_text);
        helper.setText(R.id.month_text, item.getYear() + "年" + item.getMonth() + "月");
        RecyclerView mRecyclerView = helper.getView(R.id.recycleview);
        // Seven columns, one per weekday. A new grid adapter is built on every bind, so mAdapter
        // holds only the adapter of the month bound last.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 7);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CalendarScheduleAdapter(R.layout.item_calendarschedule);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(item.getData());

    }
}
