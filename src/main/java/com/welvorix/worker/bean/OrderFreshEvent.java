package com.welvorix.worker.bean;

/**
 * EventBus message asking the order lists to reload. from names the sender: "1" is the grab list
 * after a successful grab.
 */
public class OrderFreshEvent {

    private String from;

    public OrderFreshEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
