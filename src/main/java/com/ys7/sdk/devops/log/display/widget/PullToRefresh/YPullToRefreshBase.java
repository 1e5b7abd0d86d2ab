package com.ys7.sdk.devops.log.display.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A refreshable view between a header and a footer strip. Pulled down while it shows its start, or
 * up while it shows its end, by more than the threshold, it calls the OnRefreshListener and shows
 * the strip until onRefreshComplete.
 */
public abstract class YPullToRefreshBase<T extends View> extends LinearLayout implements IYPullToRefresh<T> {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface LoadingLayoutCreator {
        YLoadingLayout create(Context context, boolean headerOrFooter, Orientation orientation);
    }

    private final T refreshableView;
    private YLoadingLayout header;
    private YLoadingLayout footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private final int touchSlop;
    private final int threshold;
    private float downY;
    private int pullDirection;
    private boolean refreshing;

    public YPullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        setLoadingLayouts(new YPullToRefreshHeader(context), new YPullToRefreshFooter(context));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        setLoadingLayouts(creator.create(getContext(), true, Orientation.VERTICAL),
                creator.create(getContext(), false, Orientation.VERTICAL));
    }

    private void setLoadingLayouts(YLoadingLayout newHeader, YLoadingLayout newFooter) {
        removeAllViews();
        header = newHeader;
        footer = newFooter;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public T getRefreshableView() {
        return refreshableView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Refreshes as if pulled at the start: shows the header loading and calls the listener. */
    public void setRefreshing() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.refreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this, true);
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                    pullDirection = -1;
                }
                return pullDirection != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDirection == 0) {
            return super.onTouchEvent(event);
        }
        YLoadingLayout strip = pullDirection > 0 ? header : footer;
        float distance = (event.getY() - downY) * pullDirection;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                strip.setVisibility(VISIBLE);
                strip.pulling(distance > threshold);
                return true;
            case MotionEvent.ACTION_UP:
                if (distance > threshold) {
                    refreshing = true;
                    strip.refreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this, pullDirection > 0);
                    }
                } else {
                    strip.setVisibility(GONE);
                }
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                strip.setVisibility(GONE);
                pullDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
