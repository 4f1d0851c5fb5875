package com.welvorix.worker.bean;

/**
 * 登录 (LOGIN / WXLOGIN_BIND). Only id, uuid and iscate of data are stored by AppConfig.
 */
public class LoginBean {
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
        private String id;
        private String uuid;
        /**
         * "false" while the worker has chosen no service category yet.
         */
        private String iscate;
        /**
         * With result 10 on a WeChat login: "1" means the WeChat account has no phone bound.
         */
        private String errCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getIscate() {
            return iscate;
        }

        public void setIscate(String iscate) {
            this.iscate = iscate;
        }

        public String getErrCode() {
            return errCode;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }
    }
}
