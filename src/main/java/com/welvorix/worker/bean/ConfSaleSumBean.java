/*
 * Holds status, message, result and a nested data object with one sum string.
 */
package com.welvorix.worker.bean;

/**
 * 关客销售汇总
 */
public class ConfSaleSumBean {

    public int status;
    public String msg;
    public int result;
    public DataBean data;

    public static class DataBean {

        public String sum;
    }
}
