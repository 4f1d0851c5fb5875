package com.welvorix.worker.bean;

/**
 * EventBus message asking the order lists to reload. from names the sender: "1" follows a
 * successful grab, on the grab list or on the order detail page.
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
