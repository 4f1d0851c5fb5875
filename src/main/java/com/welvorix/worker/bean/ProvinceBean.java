/*
 * Holds the city id reply: the status, result and msg envelope plus a DataBean carrying one cityid
 * string.
 */
package com.welvorix.worker.bean;

/**
 * 城市ID (GET_CITYID): the id of a located province and city.
 */
public class ProvinceBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * cityid is text. If it is used as a number, parse it first, and expect null when data or
         * this field was never set.
         */
        private String cityid;

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }
    }
}
