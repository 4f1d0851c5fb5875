/*
 * Immutable: the chosen city name is fixed by the constructor and cannot change after posting.
 */
package com.welvorix.worker.event;

/**
 * 选择服务城市后的事件，携带所选城市名称
 */
public class SelectCityEvent {

    private String cityname;

    public SelectCityEvent(String cityname) {
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }
}
