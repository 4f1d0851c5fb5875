/*
 * Holds the order-list reply for the grab, to-confirm and in-service lists: the envelope, the
 * three list counts and the rows of the list that was asked for. Each row carries addresses,
 * distance, times in Unix seconds, price, employer contact, a complaint state, an order state,
 * button names and the service content as named groups of named items. Each row also carries the
 * server time curdate, so the time left to confirm can be measured from grapdate on the server's
 * clock. Every nested type is Serializable because one row is handed to a fragment as an argument,
 * and serialization writes the whole row, content groups included.
 */
package com.welvorix.worker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表 (GET_ORDER_LIST, type 1 grab / 2 to confirm / 3 in service). An order row is passed to
 * ServiceItemDetailFragment as an argument, so every part is Serializable.
 */
public class OrderBean implements Serializable {
    private int status;
    private int result;
    private String msg;
    /**
     * One object holding the counts and the rows, not a list.
     */
    private DataBeanXX data;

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

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    public static class DataBeanXX implements Serializable {
        /**
         * Count of orders to grab.
         */
        private String robsum;
        /**
         * Count of orders to confirm.
         */
        private String affirmsum;
        /**
         * Count of orders in service.
         */
        private String servesum;
        /**
         * Rows of the list that was asked for; null when the reply leaves them out.
         */
        private List<DataBeanX> data;

        /**
         * The counts are text: parse them before adding, since "3" + "2" as strings gives "32",
         * not 5.
         */
        public String getRobsum() {
            return robsum;
        }

        public void setRobsum(String robsum) {
            this.robsum = robsum;
        }

        public String getAffirmsum() {
            return affirmsum;
        }

        public void setAffirmsum(String affirmsum) {
            this.affirmsum = affirmsum;
        }

        public String getServesum() {
            return servesum;
        }

        public void setServesum(String servesum) {
            this.servesum = servesum;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * One order row. Its ids and states are text, while its times are long seconds, except
         * detailtime.
         */
        public static class DataBeanX implements Serializable {
            private String id;
            private String sorderid;
            private String catename;
            private String adres;
            private String deadres;
            /**
             * Kilometres, as text.
             */
            private String distance;
            private String duration;
            /**
             * "1" grabbed by hand, other automatic.
             */
            private String graptype;
            /**
             * Grab time, unix seconds. Confirmation is due one hour later.
             */
            private long grapdate;
            /**
             * Server time of the reply, unix seconds.
             */
            private long curdate;
            /**
             * "1" day, "2" week, "3" month, "4" single visit.
             */
            private String units;
            /**
             * Unix seconds.
             */
            private long startdate;
            /**
             * Unix seconds.
             */
            private long enddate;
            /**
             * Milliseconds left to confirm, kept by the list countdown (not from the server).
             */
            private long detailtime;
            private String price;
            private String name;
            private String mobile;
            /**
             * Service period as text.
             */
            private String serperd;
            private String remark;
            private String tips;
            private String lastdate;
            /**
             * Complaint state: id "1" pending, "2" upheld, other rejected; empty id none.
             */
            private AbnstatusBean abnstatus;
            private StatusBean status;
            /**
             * Names of the row buttons.
             */
            private List<String> btn;
            /**
             * Service content: groups of items.
             */
            private List<DataBean> data;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSorderid() {
                return sorderid;
            }

            public void setSorderid(String sorderid) {
                this.sorderid = sorderid;
            }

            public String getCatename() {
                return catename;
            }

            public void setCatename(String catename) {
                this.catename = catename;
            }

            public String getAdres() {
                return adres;
            }

            public void setAdres(String adres) {
                this.adres = adres;
            }

            public String getDeadres() {
                return deadres;
            }

            public void setDeadres(String deadres) {
                this.deadres = deadres;
            }

            /**
             * Kilometres as text, so "2.5" means 2.5 km. Parse it before comparing or sorting,
             * since "10" sorts before "9" as text.
             */
            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getGraptype() {
                return graptype;
            }

            public void setGraptype(String graptype) {
                this.graptype = graptype;
            }

            /**
             * The confirm deadline is grapdate + 3600 seconds. For example, a row grabbed at 1000
             * with curdate 1600 has 3000 s left, which is 3,000,000 ms for detailtime.
             */
            public long getGrapdate() {
                return grapdate;
            }

            public void setGrapdate(long grapdate) {
                this.grapdate = grapdate;
            }

            /**
             * Server time from the same reply, so grapdate + 3600 - curdate gives the time left
             * without using the phone's clock.
             */
            public long getCurdate() {
                return curdate;
            }

            public void setCurdate(long curdate) {
                this.curdate = curdate;
            }

            /**
             * Text code "1" to "4". Any other value, or null, maps to none of the four units.
             */
            public String getUnits() {
                return units;
            }

            public void setUnits(String units) {
                this.units = units;
            }

            /**
             * Seconds, like enddate: multiply by 1000 for java.util.Date.
             */
            public long getStartdate() {
                return startdate;
            }

            public void setStartdate(long startdate) {
                this.startdate = startdate;
            }

            public long getEnddate() {
                return enddate;
            }

            public void setEnddate(long enddate) {
                this.enddate = enddate;
            }

            /**
             * Milliseconds, unlike the second-based times around it. A freshly parsed row holds 0
             * until the countdown sets it.
             */
            public long getDetailtime() {
                return detailtime;
            }

            public void setDetailtime(long detailtime) {
                this.detailtime = detailtime;
            }

            /**
             * Price as text; parse it before doing arithmetic.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSerperd() {
                return serperd;
            }

            public void setSerperd(String serperd) {
                this.serperd = serperd;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            /**
             * Text, unlike the other times in this row, which are long seconds.
             */
            public String getLastdate() {
                return lastdate;
            }

            public void setLastdate(String lastdate) {
                this.lastdate = lastdate;
            }

            /**
             * May be null when the reply omits it, so check the object before its id. An empty id
             * means there is no complaint.
             */
            public AbnstatusBean getAbnstatus() {
                return abnstatus;
            }

            public void setAbnstatus(AbnstatusBean abnstatus) {
                this.abnstatus = abnstatus;
            }

            /**
             * Returns this row's order state as an id and text pair, not the int status of the
             * outer reply.
             */
            public StatusBean getStatus() {
                return status;
            }

            public void setStatus(StatusBean status) {
                this.status = status;
            }

            /**
             * Button names as text. The list may be null or empty, and then the row shows no
             * buttons.
             */
            public List<String> getBtn() {
                return btn;
            }

            public void setBtn(List<String> btn) {
                this.btn = btn;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Has the same id and text shape as StatusBean but is a separate type; its id uses the
             * complaint codes of the abnstatus field.
             */
            public static class AbnstatusBean implements Serializable {
                private String id;
                private String text;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }

            public static class StatusBean implements Serializable {
                private String id;
                private String text;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }

            /**
             * Content has two levels: a group has a name and a list of items, and each item has
             * only a name. For example, group "A" holds items "a1" and "a2".
             */
            public static class DataBean implements Serializable {
                private String name;
                private List<ItemBean> data;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<ItemBean> getData() {
                    return data;
                }

                public void setData(List<ItemBean> data) {
                    this.data = data;
                }

                /**
                 * Stays Serializable although it holds one String, because it lies inside the row
                 * that is passed as an argument.
                 */
                public static class ItemBean implements Serializable {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
