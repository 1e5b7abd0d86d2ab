package com.videogo.widget.pulltorefresh;

/**
 * Lets a fling past a scrolled view's start or end show the pull-to-refresh layout a little, as
 * an over-scroll of the refreshable view.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * @param scrollRange     the view's scrollable range
     * @param fuzzyThreshold  how far past the range still counts as at its edge
     * @param scaleFactor     how much of the over-scroll the header shows
     * @param isTouchEvent    the user's finger moves the view (then the pull itself handles it)
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (!view.isPullToRefreshOverScrollEnabled() || isTouchEvent || view.isRefreshing()) {
            return;
        }
        int newY = scrollY + deltaY;
        if (newY < -fuzzyThreshold) {
            view.setHeaderScroll((int) (scaleFactor * newY));
        } else if (Math.abs(newY) <= fuzzyThreshold || newY > scrollRange + fuzzyThreshold) {
            view.onRefreshComplete();
        }
    }
}
