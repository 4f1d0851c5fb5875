/*
 * Replacement for SmartRefreshLayout 1.1 written from this app's calls: what a refresh / load-more
 * listener can do with the layout that called it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    /** Closes the refresh header after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    /** Closes the load-more footer after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);

    /** Opens the header and calls the refresh listener; false when busy already. */
    boolean autoRefresh();

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** While refreshing or loading, touches do not reach the content. */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);
}
