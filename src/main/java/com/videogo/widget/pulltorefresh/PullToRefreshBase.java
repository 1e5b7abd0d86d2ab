package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view that the user pulls down (or up) past its start (or end) to refresh it: the loading
 * layout shows above it while pulled, and letting go beyond the layout's height refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public interface LoadingLayoutCreator {
        LoadingLayout create(Context context, boolean headerOrFooter, Orientation orientation);
    }

    private enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private LoadingLayout header;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private boolean overScrollEnabled = true;
    private final int touchSlop;
    private float initialY;
    private float lastY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        this.overScrollEnabled = enabled;
    }

    public boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled && mode != Mode.DISABLED;
    }

    /** The layout shown above the view while it is pulled. */
    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        if (header != null) {
            removeView(header);
        }
        header = creator.create(getContext(), true, getPullToRefreshScrollDirection());
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        post(this::hideHeader);
    }

    private int headerHeight() {
        return header == null ? 0 : header.getHeight();
    }

    private void hideHeader() {
        scrollTo(0, headerHeight());
    }

    /** Moves the content by {@code value} (negative: the header shows). */
    void setHeaderScroll(int value) {
        scrollTo(0, headerHeight() + value);
        if (state != State.REFRESHING) {
            boolean release = -value >= headerHeight() && headerHeight() > 0;
            changeState(release ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Shows the refreshing header and asks the listener to refresh. */
    public void setRefreshing() {
        refresh(false);
    }

    private void refresh(boolean fromPull) {
        changeState(State.REFRESHING);
        scrollTo(0, 0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this, fromPull);
        }
    }

    public void onRefreshComplete() {
        changeState(State.RESET);
        hideHeader();
    }

    private void changeState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (header == null) {
            return;
        }
        switch (newState) {
            case PULL_TO_REFRESH:
                header.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                header.releaseToRefresh();
                break;
            case REFRESHING:
                header.refreshing();
                break;
            default:
                header.reset();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.pullsFromStart() || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                    lastY = event.getY();
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                setHeaderScroll(-Math.round(Math.max(0, lastY - initialY) / FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    refresh(true);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
