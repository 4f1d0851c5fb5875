/*
 * Holds a bill-list reply: the status, result and msg envelope and a list of rows, each row one
 * money movement. A row has an order id, a description, a time, a direction, an amount, button
 * names and, for withdrawals, a state and a bank card. Times are numbers and amounts are text, so
 * a caller formats both itself.
 */
package com.welvorix.worker.bean;

import java.util.List;

/**
 * 账单 / 提现记录 (BILL lists): one row per money movement.
 */
public class BillBean {
    private int status;
    private int result;
    private String msg;
    /**
     * May be null if the reply leaves it out; getData returns the list itself, not a copy.
     */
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

    public static class DataBean {
        private String orderid;
        private String desc;
        /**
         * Unix time in seconds.
         */
        private long date;
        /**
         * "1" income (shown with +), anything else an expense.
         */
        private String type;
        /**
         * Amount as text without its direction, which comes from type. For example, "12.50" with
         * type "1" reads as +12.50, and with any other type it is an expense.
         */
        private String price;
        /**
         * Row buttons; a non-empty list shows the confirm button.
         */
        private List<String> btn;
        /**
         * Withdrawal state: "0" applied, "1" paid, other failed.
         */
        private String status;
        private String bank_card;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date, so 1
         * becomes 1000 ms.
         */
        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the list itself. A null list has to be treated as empty, which means no confirm
         * button.
         */
        public List<String> getBtn() {
            return btn;
        }

        public void setBtn(List<String> btn) {
            this.btn = btn;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Text: "0" applied, "1" paid, and every other value, including null, falls into failed.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }
    }
}
