/*
 * Holds the open-city reply: the status, result and msg envelope and a list of city id and name
 * pairs. The whole bean goes into fragment arguments as Serializable, so DataBean must stay
 * Serializable too, or writing the list fails.
 */
package com.welvorix.worker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已开通城市 (GET_CITYLIST). Passed to SelectCityFragment as an argument.
 */
public class CityBean implements Serializable {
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

    public static class DataBean implements Serializable {
        /**
         * Text, so compare it with equals rather than ==, and check it for null first when the
         * reply may omit it.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
