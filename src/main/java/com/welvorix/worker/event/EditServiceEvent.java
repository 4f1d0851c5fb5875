package com.welvorix.worker.event;

/**
 * 编辑服务完成的事件，服务列表收到后刷新
 */
public class EditServiceEvent {
}
