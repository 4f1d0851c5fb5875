package com.welvorix.worker.bean;

/**
 * A push message as posted on EventBus: its type, the parameters it carried and whether the user
 * opened it (isjump), in which case the page for it is shown.
 */
public class JpushBean {

    private boolean isjump;
    private String type;
    private String id;
    private String msg;
    private String status;
    private String orderid;

    public boolean isIsjump() {
        return isjump;
    }

    public void setIsjump(boolean isjump) {
        this.isjump = isjump;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public String toString() {
        return "JpushBean{isjump=" + isjump + ", type='" + type + "', id='" + id + "', msg='" + msg
                + "', status='" + status + "', orderid='" + orderid + "'}";
    }
}
