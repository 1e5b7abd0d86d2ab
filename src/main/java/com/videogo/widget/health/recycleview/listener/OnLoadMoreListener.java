package com.videogo.widget.health.recycleview.listener;

/**
 * Asked for more rows when the list reaches its end.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
