package com.ys7.sdk.devops.log.display.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that refreshes when pulled at its top or bottom.
 */
public class YPullToRefreshRecyclerView extends YPullToRefreshBase<RecyclerView> {

    public YPullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public YPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
