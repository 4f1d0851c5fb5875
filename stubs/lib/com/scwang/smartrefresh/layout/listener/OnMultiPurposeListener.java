/*
 * Replacement for SmartRefreshLayout 1.1 written from this app's calls: the listener set with
 * setOnMultiPurposeListener (refresh and load more; the header/footer motion callbacks of the
 * original are not used by the app).
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener {
}
