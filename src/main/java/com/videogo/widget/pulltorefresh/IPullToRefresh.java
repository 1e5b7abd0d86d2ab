package com.videogo.widget.pulltorefresh;

import android.view.View;

/**
 * A view that is refreshed by pulling it past its start (or end).
 */
public interface IPullToRefresh<T extends View> {

    enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean pullsFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean pullsFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told to refresh; {@code fromPull}: the user pulled, rather than the code asked. */
    interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView, boolean fromPull);
    }

    T getRefreshableView();
}
