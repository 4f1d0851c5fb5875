package com.welvorix.worker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资格认证 (GET_QUADATA): per service category the uploaded qualification certificates. A category
 * goes to the certificate page as a Serializable extra.
 */
public class QuadataBean implements Serializable {
    private int status;
    private int result;
    private String msg;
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

    public static class DataBeanX implements Serializable {
        /**
         * Category id (cateid).
         */
        private String id;
        /**
         * Category name.
         */
        private String name;
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            /**
             * Certificate id; empty for one added on the device.
             */
            private String id;
            /**
             * Picture address, or a local file path once a new picture is picked.
             */
            private String url;
            /**
             * "1" once a new picture replaced the uploaded one (set on the device).
             */
            private String isEdit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIsEdit() {
                return isEdit;
            }

            public void setIsEdit(int isEdit) {
                this.isEdit = String.valueOf(isEdit);
            }
        }
    }
}
