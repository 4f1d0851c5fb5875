/*
 * Holds the wallet reply: the envelope and one data object with the worker's balances and the bank
 * type, opening bank and card number last used. Every amount is a decimal string, so sums and
 * limit checks need parsing. new BigDecimal, for example, throws NumberFormatException on an empty
 * string, so null and empty values are handled first.
 */
package com.welvorix.worker.bean;

import java.io.Serializable;

/**
 * 钱包 (GET_MONEYDATA): balances and the bank card last used. data goes to WithdrawalFragment
 * as an argument. Amounts are decimal strings.
 */
public class MoneyDataBean implements Serializable {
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
     * Stays Serializable because it is put into fragment arguments. A field added here must be
     * Serializable too, or writing the arguments fails.
     */
    public static class DataBean implements Serializable {
        /**
         * Amount that can be withdrawn now.
         */
        private String money;
        /**
         * Kept as text beside money. Nothing here checks that money is no larger than totalmoney.
         */
        private String totalmoney;
        /**
         * money_tbc, money_curday, money_bonus and money_freeze are further balances, all kept as
         * text like money.
         */
        private String money_tbc;
        private String money_curday;
        private String money_bonus;
        private String money_freeze;
        /**
         * bank_type, bank_open and bank_card are read from this same object together with the
         * balances, each as text.
         */
        private String bank_type;
        private String bank_open;
        private String bank_card;

        /**
         * Parse before comparing. For example, "1200.50" parses to 1200.50, while a plain text
         * comparison would rank "9" above "10".
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTotalmoney() {
            return totalmoney;
        }

        public void setTotalmoney(String totalmoney) {
            this.totalmoney = totalmoney;
        }

        public String getMoney_tbc() {
            return money_tbc;
        }

        public void setMoney_tbc(String money_tbc) {
            this.money_tbc = money_tbc;
        }

        public String getMoney_curday() {
            return money_curday;
        }

        public void setMoney_curday(String money_curday) {
            this.money_curday = money_curday;
        }

        public String getMoney_bonus() {
            return money_bonus;
        }

        public void setMoney_bonus(String money_bonus) {
            this.money_bonus = money_bonus;
        }

        public String getMoney_freeze() {
            return money_freeze;
        }

        public void setMoney_freeze(String money_freeze) {
            this.money_freeze = money_freeze;
        }

        public String getBank_type() {
            return bank_type;
        }

        public void setBank_type(String bank_type) {
            this.bank_type = bank_type;
        }

        public String getBank_open() {
            return bank_open;
        }

        public void setBank_open(String bank_open) {
            this.bank_open = bank_open;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }
    }
}
