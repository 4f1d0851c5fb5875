package com.welvorix.worker.bean;

/**
 * EventBus message about taking orders: type "1" asks to start taking orders, "2" reports that
 * taking orders was switched on and "3" that it was switched off.
 */
public class OpenOrderEvent {

    private String type;

    public OpenOrderEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
