/*
 * Wraps a HikWebView in the pull-to-refresh base for vertical pulls at the page's top or bottom.
 * createRefreshableView chooses the inner subclass from API 9 upward, and that subclass reports
 * over-scroll to OverscrollHelper together with its maximum scroll offset. The base uses the two
 * readiness checks to decide when a pull can begin. Each check compares scrollY with scaled
 * content height, and instance state is saved to and restored from the web view after the base's
 * own handling.
 */
package com.videogo.hybrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;

import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.OverscrollHelper;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;

public class PullToRefreshHikWebView extends PullToRefreshBase<HikWebView> {

    public PullToRefreshHikWebView(Context context) {
        super(context);
    }

    public PullToRefreshHikWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHikWebView(Context context, IPullToRefresh.Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public HikWebView createRefreshableView(Context context, AttributeSet attrs) {
        HikWebView webView;
        // The inner subclass needs the overScrollBy hook that exists from Gingerbread on. Below
        // that level a plain HikWebView is used, which gets no over-scroll feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new InternalHikWebViewSDK9(context, attrs);
        } else {
            webView = new HikWebView(context, attrs);
        }
        return webView;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Scaled, floored content height minus view height is the last scroll offset. For example,
        // content 800 at scale 2.0 gives 1600, and a 1000-pixel view reaches the end at scrollY
        // 600 or more.
        float exactContentHeight = (float) Math.floor(getRefreshableView().getContentHeight() * getRefreshableView().getScale());
        return getRefreshableView().getScrollY() >= (exactContentHeight - getRefreshableView().getHeight());
    }

    @Override
    public boolean isReadyForPullStart() {
        // Only an exact top position (scrollY 0) lets a pull from the start begin.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        getRefreshableView().restoreState(savedInstanceState);
    }

    @Override
    public void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        // The base writes its own values first, then the web view adds its page state to the same
        // bundle.
        getRefreshableView().saveState(saveState);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final class InternalHikWebViewSDK9 extends HikWebView {

        public InternalHikWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * 获取可滚动的最大高度
         */
        public final int getMaxScrollY() {
            // Uses the outer refreshable view. When built by createRefreshableView, that view is
            // this instance.
            float exactContentHeight = PullToRefreshHikWebView.this.getRefreshableView().getContentHeight()
                    * PullToRefreshHikWebView.this.getRefreshableView().getScale();

            // The visible height inside top and bottom padding is taken from the floored content
            // height, and negative results become 0. For example, content 300 in a 500-pixel view
            // gives 0.
            return (int) Math.max(0, (float) Math.floor(exactContentHeight) - (this.getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                    int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The result of the normal web view scroll is returned as is, and the helper runs only
            // for its pull-to-refresh effect.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshHikWebView.this, deltaX, scrollX, deltaY, scrollY, getMaxScrollY()
                    , 2, 1.5F, isTouchEvent);

            return returnValue;
        }
    }

}
