package com.welvorix.worker.event;

/**
 * 刷新服务列表的事件
 */
public class FreshServiceListEvent {
}
