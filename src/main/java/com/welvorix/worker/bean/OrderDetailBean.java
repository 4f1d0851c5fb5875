/*
 * Plain holder for the order detail reply: a status, result and msg envelope plus one DataBean
 * with the order itself. DataBean nests a StatusBean for the order state, a list of SalaryBean
 * wage periods and a list of ServedataBean groups, each group holding DataBeanX names. Every class
 * only stores and returns values through getters and setters, with no checks or defaults, so a
 * field that was never set stays null, or 0 for the int and long fields.
 */
package com.welvorix.worker.bean;

import java.util.List;

/**
 * 订单详情 (GET_ORDER_DETAIL).
 */
public class OrderDetailBean {
    /**
     * Envelope code of the reply; the order's own state is the separate StatusBean inside data, so
     * the two are read through different getters.
     */
    private int status;
    private int result;
    private String msg;
    /**
     * Stays null until setData is called, so check it before reading any order field.
     */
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
     * Order record: ids, price and units are text, while grapdate and curdate are long seconds.
     */
    public static class DataBean {
        private String id;
        private String sorderid;
        /**
         * Order number shown and copied on the page.
         */
        private String ordersn;
        private String catename;
        /**
         * Price is text, so parse it before any sum, for example new BigDecimal("120.50"); an
         * empty string throws NumberFormatException and null throws NullPointerException.
         */
        private String price;
        /**
         * Unlike the int status of the envelope, this is an object holding an id and a display
         * text, both strings.
         */
        private StatusBean status;
        /**
         * "1" day, "2" week, "3" month, "4" single visit.
         */
        private String units;
        /**
         * Unix seconds.
         */
        private long grapdate;
        /**
         * Unix seconds.
         */
        private long curdate;
        private String serperd;
        private String name;
        private String mobile;
        /**
         * Employer head picture.
         */
        private String pic;
        private String adres;
        private String deadres;
        private String remark;
        /**
         * lastdate is a String, unlike grapdate and curdate, which are long seconds; this class
         * fixes no format for it.
         */
        private String lastdate;
        /**
         * getBtn returns this same list object, so a caller that changes it changes what later
         * readers see; the same holds for every list field here.
         */
        private List<String> btn;
        /**
         * Complaint rules.
         */
        private List<String> complaints;
        /**
         * Each SalaryBean carries its own int status, separate from the order's StatusBean; the
         * list is null if never set.
         */
        private List<SalaryBean> salary;
        /**
         * Each ServedataBean has a group name and a list of DataBeanX entries that hold only a
         * name.
         */
        private List<ServedataBean> servedata;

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

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * The code is text, so compare with "1".equals(getUnits()); written that way, a null units
         * gives false instead of throwing.
         */
        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        /**
         * Seconds, not milliseconds: multiply by 1000 before new java.util.Date or
         * Calendar.setTimeInMillis, so 3600 becomes 3600000.
         */
        public long getGrapdate() {
            return grapdate;
        }

        public void setGrapdate(long grapdate) {
            this.grapdate = grapdate;
        }

        /**
         * Uses the same seconds unit as grapdate, so curdate - grapdate is a span in seconds; for
         * example, 7200 is two hours.
         */
        public long getCurdate() {
            return curdate;
        }

        public void setCurdate(long curdate) {
            this.curdate = curdate;
        }

        public String getSerperd() {
            return serperd;
        }

        public void setSerperd(String serperd) {
            this.serperd = serperd;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getLastdate() {
            return lastdate;
        }

        public void setLastdate(String lastdate) {
            this.lastdate = lastdate;
        }

        public List<String> getBtn() {
            return btn;
        }

        public void setBtn(List<String> btn) {
            this.btn = btn;
        }

        public List<String> getComplaints() {
            return complaints;
        }

        public void setComplaints(List<String> complaints) {
            this.complaints = complaints;
        }

        public List<SalaryBean> getSalary() {
            return salary;
        }

        public void setSalary(List<SalaryBean> salary) {
            this.salary = salary;
        }

        public List<ServedataBean> getServedata() {
            return servedata;
        }

        public void setServedata(List<ServedataBean> servedata) {
            this.servedata = servedata;
        }

        /**
         * Both fields are strings, so compare id with equals and not ==.
         */
        public static class StatusBean {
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
         * Here status is an int, unlike the string code in units, so it can drive a switch
         * directly; an unset value reads as 0, outside the documented 1 to 4.
         */
        public static class SalaryBean {
            private String id;
            /**
             * Period the wage is for, as text.
             */
            private String range;
            /**
             * 1 unpaid, 2 paid by the employer, 3 confirmed by the employer, 4 confirmed by the worker.
             */
            private int status;
            /**
             * Text like the order price, and parsed the same way before any arithmetic.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRange() {
                return range;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * Not the same type as PowerBean's ServedataBean: this one holds a group name and a nested
         * list, not a date and text.
         */
        public static class ServedataBean {
            private String name;
            private List<DataBeanX> data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public void setData(List<DataBeanX> data) {
                this.data = data;
            }

            /**
             * A separate type from the outer DataBean despite the similar name; it holds one name
             * string.
             */
            public static class DataBeanX {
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
