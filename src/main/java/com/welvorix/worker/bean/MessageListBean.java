/*
 * Holds the message-centre reply: the envelope around one object that carries an unread count and
 * the list of messages. The count arrives as a number of its own. Nothing here keeps it in step
 * with the isread flags of the listed messages, so a caller that marks a message read adjusts
 * both.
 */
package com.welvorix.worker.bean;

import java.util.List;

/**
 * 消息中心 (MESSAGE_LIST): the unread count and the messages.
 */
public class MessageListBean {
    private int status;
    private int result;
    private String msg;
    /**
     * An object rather than a list: the messages sit one level down, at getData().getData().
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Number of unread messages.
         */
        private int sum;
        /**
         * Messages in the order of the reply; null when the reply leaves them out.
         */
        private List<DataBean> data;

        /**
         * Returns 0, the int default, when the reply omits the count.
         */
        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            private String title;
            private String content;
            /**
             * Unix time in seconds.
             */
            private long date;
            /**
             * "1" read, "0" unread.
             */
            private String isread;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Seconds: multiply by 1000 for java.util.Date, so 1 becomes 1000 ms.
             */
            public long getDate() {
                return date;
            }

            public void setDate(long date) {
                this.date = date;
            }

            /**
             * Compare with "0" or "1" as text. A null value is neither read nor unread, so decide
             * how to show it before comparing.
             */
            public String getIsread() {
                return isread;
            }

            public void setIsread(String isread) {
                this.isread = isread;
            }
        }
    }
}
