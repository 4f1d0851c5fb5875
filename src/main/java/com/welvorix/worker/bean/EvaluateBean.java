package com.welvorix.worker.bean;

import java.util.List;

/**
 * 服务评价 (GET_EVALUATE): the evaluations employers gave the worker; adddate in Unix seconds.
 */
public class EvaluateBean {

    public int status;
    public int result;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String catename;
        public String content;
        public float star;
        public long adddate;
    }
}
