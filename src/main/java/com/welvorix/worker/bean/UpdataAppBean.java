/*
 * Holds the version update response: status, result and msg around one DataBean. That DataBean's
 * isupdate tells whether an update exists, and its updata object holds the release notes and the
 * forced-update flag. Unlike the service list, these flags are a boolean and an int rather than
 * strings.
 */
package com.welvorix.worker.bean;

/**
 * 版本更新 (APP_UPDATE).
 */
public class UpdataAppBean {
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
         * Defaults to false when never set, so a missing value behaves as no update.
         */
        private boolean isupdate;
        /**
         * May be null when never set, so check it before reading con or isforup.
         */
        private UpdataBean updata;

        public boolean isIsupdate() {
            return isupdate;
        }

        public void setIsupdate(boolean isupdate) {
            this.isupdate = isupdate;
        }

        public UpdataBean getUpdata() {
            return updata;
        }

        public void setUpdata(UpdataBean updata) {
            this.updata = updata;
        }

        /**
         * Both fields keep their defaults, null and 0, when never set.
         */
        public static class UpdataBean {
            /**
             * Release notes.
             */
            private String con;
            /**
             * 1 forced update.
             */
            private int isforup;

            public String getCon() {
                return con;
            }

            public void setCon(String con) {
                this.con = con;
            }

            public int getIsforup() {
                return isforup;
            }

            public void setIsforup(int isforup) {
                this.isforup = isforup;
            }
        }
    }
}
