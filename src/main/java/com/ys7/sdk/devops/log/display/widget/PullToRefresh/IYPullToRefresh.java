package com.ys7.sdk.devops.log.display.widget.PullToRefresh;

import android.view.View;

/**
 * A view that refreshes when pulled past its start (header) or its end (footer).
 */
public interface IYPullToRefresh<T extends View> {

    enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    interface OnRefreshListener<V extends View> {
        /** headerOrFooter: true when pulled at the start, false at the end. */
        void onRefresh(YPullToRefreshBase<V> refreshView, boolean headerOrFooter);
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener<T> listener);

    void onRefreshComplete();

    T getRefreshableView();
}
