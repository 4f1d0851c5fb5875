/*
 * Replacement for SmartRefreshLayout 1.1 written from this app's calls: refresh and load more in
 * one listener.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
