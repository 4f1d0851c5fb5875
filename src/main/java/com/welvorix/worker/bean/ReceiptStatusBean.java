/*
 * Wraps the receipt-status reply: an outer status, result and msg, plus a DataBean with its own
 * status and msg.
 */
package com.welvorix.worker.bean;

/**
 * 接单认证状态 (GET_RECEIPT_STATUS): whether the worker may start taking orders.
 */
public class ReceiptStatusBean {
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

    /**
     * The inner status and msg are separate from the outer fields of the same names.
     * getData().getStatus() reads the 1 to 3 code, while getStatus() on the bean reads the
     * envelope. An unset inner status is 0, which matches none of the three.
     */
    public static class DataBean {
        /**
         * 1 not certified, 2 not allowed (msg says why), 3 allowed.
         */
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
