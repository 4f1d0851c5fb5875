/*
 * Holds the dorm-list reply: the envelope and a list of dorms, each with a name, a free-bed flag,
 * an address, a monthly price, a contact, pictures, a description and map coordinates. Neither
 * class has setters or a constructor with arguments. Values therefore arrive only through
 * reflection-based deserialization and cannot be changed by callers afterwards.
 */
package com.welvorix.worker.bean;

import java.util.List;

/**
 * 宿舍列表 (GET_DORMLIST)：用户所在服务城市的宿舍
 */
public class DormBean {
    private int status;
    private int result;
    private String msg;
    /**
     * May be null when the reply leaves it out; getData returns the list itself.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String housename;
        /**
         * "1" 有空位，"0" 已住满
         */
        private String isfree;
        private String address;
        /**
         * 元/月
         */
        private String price;
        /**
         * 联系人及电话
         */
        private String name;
        private String mobile;
        private List<String> pics;
        private String content;
        /**
         * lat and lng stay 0.0 when the reply leaves them out. 0.0 is a real point on the map, not
         * a marker for "no location".
         */
        private double lat;
        private double lng;

        public String getHousename() {
            return housename;
        }

        /**
         * Text flag: "1" has room and "0" is full. Any other value, or null, matches neither.
         */
        public String getIsfree() {
            return isfree;
        }

        public String getAddress() {
            return address;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Returns the stored picture list itself, which may be null when the reply has none.
         */
        public List<String> getPics() {
            return pics;
        }

        public String getContent() {
            return content;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
