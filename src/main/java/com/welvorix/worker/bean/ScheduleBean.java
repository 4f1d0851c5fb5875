/*
 * Holds the schedule reply: the status, result and msg envelope plus a list of DataBean entries,
 * one per booked service. Each entry stores a category name, a units code, a start and an end in
 * seconds, and a duration as text.
 */
package com.welvorix.worker.bean;

import java.util.List;

/**
 * 日程 (GET_SCHEDULE): the worker's booked services.
 */
public class ScheduleBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * units and duration are strings and both times are long seconds. Nothing here checks that
     * enddate is not before startdate.
     */
    public static class DataBean {
        private String id;
        private String catename;
        /**
         * "1" days, "3" a date range, other visits.
         */
        private String units;
        /**
         * Unix seconds.
         */
        private long startdate;
        /**
         * Unix seconds.
         */
        private long enddate;
        /**
         * Number of days or visits.
         */
        private String duration;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        /**
         * The code is text, so compare with "1".equals(getUnits()) rather than ==.
         */
        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        /**
         * Seconds: enddate - startdate gives the span, so 172800 divided by 86400 is 2 days.
         * Multiply by 1000 before building a java.util.Date.
         */
        public long getStartdate() {
            return startdate;
        }

        public void setStartdate(long startdate) {
            this.startdate = startdate;
        }

        public long getEnddate() {
            return enddate;
        }

        public void setEnddate(long enddate) {
            this.enddate = enddate;
        }

        /**
         * Text: Integer.parseInt("3") gives 3, and null or an empty string throws.
         */
        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
