/*
 * A HorizontalScrollView that records where a gesture starts. When a move goes far enough on both
 * axes, it hands the event to the nearest ancestor ViewPager instead of scrolling itself. Smaller
 * or single-axis movements scroll normally, and up or cancel clear the stored start point.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewWithViewPager extends HorizontalScrollView {
    public float downX = 0;
    public float downY = 0;

    public CustomScrollViewWithViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks up the parent chain and returns the first ViewPager, or null if none is found.
     */
    private ViewPager getViewPager() {
        ViewParent parent = this.getParent();
        View v;
        while (parent != null) {
            v = (View) parent;
            if (v instanceof ViewPager) {
                return (ViewPager) v;
            }
            parent = v.getParent();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move under 40 pixels on either axis keeps normal scrolling. Example: dx 60 and
                // dy 10 stays here, while dx 60 and dy 50 goes to the pager.
                if (Math.abs(downX - ev.getX()) < 40 || Math.abs(downY - ev.getY()) < 40) {
                    break;
                } else if (getViewPager() != null) {
                    // The event is passed unchanged, with this view's coordinates.
                    return getViewPager().onTouchEvent(ev);
                } else {
                    return false;
                }
            // Falls through to super after the reset, so the scroll view still finishes its
            // gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                downY = 0;
        }

        return super.onTouchEvent(ev);
    }
}
