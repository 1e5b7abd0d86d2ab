package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view shown above (or below) a pulled view; told how far it is pulled and what happens.
 */
public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    /** Pulled, not far enough to refresh yet. */
    public void pullToRefresh() {
    }

    /** Pulled far enough: letting go refreshes. */
    public void releaseToRefresh() {
    }

    public void refreshing() {
    }

    public void reset() {
    }
}
