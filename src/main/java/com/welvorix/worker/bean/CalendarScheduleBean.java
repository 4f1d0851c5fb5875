package com.welvorix.worker.bean;

import java.util.List;

/**
 * One month of the schedule calendar, built on the device from the schedule list.
 * data holds the cells of a 7-column grid: leading blank cells have an empty day.
 */
public class CalendarScheduleBean {
    private int year;
    private int month;
    private List<DataBean> data;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Day of month as text, empty for a blank cell.
         */
        private String day;
        /**
         * true when a service is scheduled on that day.
         */
        private boolean isschedule;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public boolean isIsschedule() {
            return isschedule;
        }

        public void setIsschedule(boolean isschedule) {
            this.isschedule = isschedule;
        }
    }
}
