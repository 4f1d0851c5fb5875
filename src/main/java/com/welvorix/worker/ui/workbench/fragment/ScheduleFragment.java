/*
 * Shows the user's booked services as a list, with a month calendar paged by month above it. A
 * calendar for the current month appears at once. A single GET_SCHEDULE reply then fills the list,
 * and months rebuilds the calendar from the same entries. Service dates are Unix seconds and are
 * laid out in the device's default time zone.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.CalendarScheduleBean;
import com.welvorix.worker.bean.ScheduleBean;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.workbench.adapter.ScheduleAdapter;
import com.welvorix.worker.ui.workbench.adapter.ScheduleCalendarAdapter;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.welvorix.worker.view.GalleryRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 日程：按月的日历（有服务的日子标出）和已预约的服务列表
 */
public class ScheduleFragment extends BaseFragment {

    private GalleryRecyclerView calendarView;
    private ScheduleCalendarAdapter mCalendarAdapter;
    private ScheduleAdapter mAdapter;

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("我的日程");
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        calendarView = view.findViewById(R.id.calendar_recycleview);
        mCalendarAdapter = new ScheduleCalendarAdapter(R.layout.item_schedule_calendar);
        calendarView.setAdapter(mCalendarAdapter);
        mCalendarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The before and after labels inside a month page move the calendar one page back
                // or forward.
                calendarView.scrollToPosition(view.getId() == R.id.before_text ? position - 1 : position + 1);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.schedule_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ScheduleAdapter(R.layout.item_schedule);
        recyclerView.setAdapter(mAdapter);
        // An empty list yields only the current month, so the calendar is not blank while the
        // request runs.
        mCalendarAdapter.setNewData(months(new ArrayList<ScheduleBean.DataBean>()));
        getSchedule();
        return view;
    }

    private void getSchedule() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_SCHEDULE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                ScheduleBean bean = new Gson().fromJson(response, ScheduleBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    mAdapter.setNewData(bean.getData());
                    // Both adapters take the same reply: the raw list and the months built from
                    // it.
                    mCalendarAdapter.setNewData(months(bean.getData()));
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    /**
     * The months from the first service's start to the last one's end (the current month when
     * there is none): blank cells up to the first weekday (Sunday first), then each day, marked
     * when a service runs on it.
     */
    private static List<CalendarScheduleBean> months(List<ScheduleBean.DataBean> list) {
        // For a non-empty list, the starting values Long.MAX_VALUE and 0 let the first item set
        // both bounds. An empty list pins both to now, which gives exactly one month.
        long from = list.isEmpty() ? System.currentTimeMillis() / 1000 : Long.MAX_VALUE;
        long to = list.isEmpty() ? from : 0;
        for (ScheduleBean.DataBean item : list) {
            from = Math.min(from, item.getStartdate());
            // An end date earlier than its start is treated as the start, here and in the day test
            // below.
            to = Math.max(to, Math.max(item.getStartdate(), item.getEnddate()));
        }
        Calendar day = Calendar.getInstance();
        // Converts seconds to milliseconds.
        day.setTimeInMillis(from * 1000);
        // Moves to local midnight on the first day of the month of from. This set call does not
        // touch milliseconds, hence the next line.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<CalendarScheduleBean> months = new ArrayList<>();
        // Adds whole months while the first day of the month is not after to: with from in one
        // month and to in the next, two months are produced.
        while (day.getTimeInMillis() <= to * 1000) {
            CalendarScheduleBean month = new CalendarScheduleBean();
            month.setYear(day.get(Calendar.YEAR));
            month.setMonth(day.get(Calendar.MONTH) + 1);
            List<CalendarScheduleBean.DataBean> cells = new ArrayList<>();
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on a
            // Wednesday (4) gets three blank cells and one starting on a Sunday gets none.
            for (int i = 1; i < day.get(Calendar.DAY_OF_WEEK); i++) {
                CalendarScheduleBean.DataBean blank = new CalendarScheduleBean.DataBean();
                blank.setDay("");
                cells.add(blank);
            }
            int thisMonth = day.get(Calendar.MONTH);
            // Advances one day at a time until the month changes, which leaves day on the first of
            // the next month for the outer loop.
            while (day.get(Calendar.MONTH) == thisMonth) {
                CalendarScheduleBean.DataBean cell = new CalendarScheduleBean.DataBean();
                cell.setDay(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                // The day's bounds come from the calendar rather than from adding 86400, so days
                // of 23 or 25 hours at a clock change are still covered exactly.
                long start = day.getTimeInMillis() / 1000;
                day.add(Calendar.DAY_OF_MONTH, 1);
                long end = day.getTimeInMillis() / 1000;
                for (ScheduleBean.DataBean item : list) {
                    // A service marks every day it overlaps, meaning it starts before the day ends
                    // and ends at or after the day starts. A service from 10:00 to 12:00 on one
                    // day marks only that day.
                    if (item.getStartdate() < end && Math.max(item.getStartdate(), item.getEnddate()) >= start) {
                        cell.setIsschedule(true);
                    }
                }
                cells.add(cell);
            }
            month.setData(cells);
            months.add(month);
        }
        return months;
    }
}
