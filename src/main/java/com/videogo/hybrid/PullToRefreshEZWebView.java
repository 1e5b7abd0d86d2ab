/*
 * Wraps an EZWebView in the pull-to-refresh base so the page can be pulled vertically at its top
 * or bottom edge. On Gingerbread and later, createRefreshableView builds the inner subclass, which
 * passes each over-scroll to OverscrollHelper along with a computed maximum scroll.
 * isReadyForPullStart and isReadyForPullEnd tell the base when the page sits at its top or bottom,
 * using content height multiplied by the zoom scale. Saved and restored state goes to the web view
 * after the base has handled its own part.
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

public class PullToRefreshEZWebView extends PullToRefreshBase<EZWebView> {

    public PullToRefreshEZWebView(Context context) {
        super(context);
    }

    public PullToRefreshEZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshEZWebView(Context context, IPullToRefresh.Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public EZWebView createRefreshableView(Context context, AttributeSet attrs) {
        EZWebView webView;
        // View.overScrollBy arrived in API 9, so only from that level can the subclass hook
        // over-scroll. Older devices get a plain EZWebView without the hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new InternalEZWebViewSDK9(context, attrs);
        } else {
            webView = new EZWebView(context, attrs);
        }
        return webView;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Content height is in unscaled units, so it is multiplied by the scale and floored. For
        // example, 1000 × 1.5 = 1500, and with a view 600 pixels high the end counts as reached
        // once scrollY is at least 900.
        float exactContentHeight = (float) Math.floor(getRefreshableView().getContentHeight() * getRefreshableView().getScale());
        return getRefreshableView().getScrollY() >= (exactContentHeight - getRefreshableView().getHeight());
    }

    @Override
    public boolean isReadyForPullStart() {
        // A pull from the start is allowed only when the page is scrolled exactly to the top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        // Runs after the base restores its own state, so the web view gets back its page and
        // history from the same bundle.
        getRefreshableView().restoreState(savedInstanceState);
    }

    @Override
    public void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        getRefreshableView().saveState(saveState);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final class InternalEZWebViewSDK9 extends EZWebView {

        public InternalEZWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * 获取可滚动的最大高度
         */
        public final int getMaxScrollY() {
            // Reads the outer refreshable view, which is this same instance when it was built by
            // createRefreshableView.
            float exactContentHeight = PullToRefreshEZWebView.this.getRefreshableView().getContentHeight()
                    * PullToRefreshEZWebView.this.getRefreshableView().getScale();

            // Subtracts the visible height inside the padding and clamps at 0, so content shorter
            // than the view gives 0. For example, 1500 of content, height 600 and 20 padding on
            // each side give 1500 − 560 = 940.
            return (int) Math.max(0, (float) Math.floor(exactContentHeight) - (this.getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                    int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The base result is kept and returned unchanged. The helper call only adds the
            // pull-to-refresh side effect.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshEZWebView.this, deltaX, scrollX, deltaY, scrollY, getMaxScrollY()
                    , 2, 1.5F, isTouchEvent);

            return returnValue;
        }
    }

}
