/*
 * Holds the category reply: the status, result and msg envelope and a list of categories. Each
 * category has an id, a name, a picture and an int selection mark.
 */
package com.welvorix.worker.bean;

import java.util.List;

/**
 * 服务分类 (GET_CATE): the categories a worker may add a service for.
 */
public class CateBean {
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

    public static class DataBean {
        private String id;
        private String name;
        private String pic;
        /**
         * 1 when the row is the chosen one.
         */
        private int isSelect;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Returns 0, the int default, when neither the reply nor setIsSelect gave a value, so a
         * fresh row counts as not chosen.
         */
        public int getIsSelect() {
            return isSelect;
        }

        /**
         * Only 1 counts as chosen. To move the choice, set the old row to another value and the
         * new row to 1; otherwise two rows read as chosen.
         */
        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
