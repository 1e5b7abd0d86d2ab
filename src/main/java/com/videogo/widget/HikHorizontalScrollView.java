/*
 * Reports each horizontal scroll change to an optional OnScrollListener1 as one of three cases:
 * the last child's left edge meets the visible left edge, its right edge meets the visible right
 * edge, or neither. The base scroll handling runs afterwards in every case.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class HikHorizontalScrollView extends HorizontalScrollView {
    public OnScrollListener1 scrollListener;

    public HikHorizontalScrollView(Context context) {
        this(context, null);
    }

    public HikHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HikHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Needs at least one child; a HorizontalScrollView normally holds just one, so this is
        // that child.
        View view = getChildAt(getChildCount() - 1);
        int lastChildLeftOffset = view.getLeft() - getScrollX();
        if (scrollListener != null) {
            // Exact pixel equality decides each case; the left check wins when both edges fit.
            // Example: child right 1000, width 400, scrollX 600 gives 0 and calls onRight.
            if (lastChildLeftOffset == 0) {
                //滚动到最左边
                scrollListener.onLeft();
            } else if (view.getRight() - (getWidth() + getScrollX()) == 0) {
                //滚动到最右边
                scrollListener.onRight();
            } else {
                scrollListener.onScroll();
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollListener(OnScrollListener1 onlistener) {
        this.scrollListener = onlistener;
    }

    public interface OnScrollListener1 {
        void onLeft();
        void onRight();
        void onScroll();
    }
}
