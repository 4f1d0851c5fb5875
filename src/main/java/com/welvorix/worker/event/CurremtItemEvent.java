/*
 * Immutable: the tab index is set once in the constructor and has no setter.
 */
package com.welvorix.worker.event;

/**
 * 切换主页底部标签的事件，type 为标签下标（0-3）
 */
public class CurremtItemEvent {

    private int type;

    public CurremtItemEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
