/*
 * Holds the service list response: status, result and msg around a list of DataBeanX services,
 * each with its own list of DataBean items. Every member is a plain field with a getter and setter
 * and no checks. Any field never set keeps its Java default, which is 0 for the ints and null for
 * the strings and lists. Flags and prices are kept as text, so callers compare them as strings,
 * for example "1".equals(getIsrecom()), rather than as numbers.
 */
package com.welvorix.worker.bean;

import java.util.List;

/**
 * 服务项目 (GET_SERVE_LIST): the services the worker offers.
 */
public class ServiceBean {
    /**
     * A never-set status reads as 0. MyOKHttpclient separately checks a top-level "status" in the
     * raw JSON and posts LogoutBean when it is 401.
     */
    private int status;
    private int result;
    private String msg;
    /**
     * Null until set, so check it before iterating; an empty list simply yields no rows.
     */
    private List<DataBeanX> data;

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

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One service entry: its id, category pair, flags and prices are all strings, and its items
     * list may be null.
     */
    public static class DataBeanX {
        /**
         * Service id (sid).
         */
        private String id;
        private String cateid;
        private String catename;
        /**
         * "1" recommended.
         */
        private String isrecom;
        /**
         * "0" closed, other open.
         */
        private String isopen;
        /**
         * "1" day, "2" week, "3" month, other per visit.
         */
        private String units;
        /**
         * Price and suggest are text, so arithmetic needs parsing first, and Double.parseDouble
         * throws on null, empty or non-numeric values.
         */
        private String price;
        private String suggest;
        /**
         * Chosen service items.
         */
        private List<DataBean> data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCateid() {
            return cateid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public String getIsrecom() {
            return isrecom;
        }

        public void setIsrecom(String isrecom) {
            this.isrecom = isrecom;
        }

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A single item of a service; only its name is kept.
         */
        public static class DataBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
