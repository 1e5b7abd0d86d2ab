/*
 * A NestedScrollView that settles touch conflicts with a chart registered through setMyChartView.
 * For moves over the chart, it keeps its own parent from intercepting, and once the movement
 * passes the touch slop it fixes a direction for the rest of the gesture. Horizontal drags are
 * left to the chart and vertical drags are intercepted for scrolling. Outside the chart, or with
 * no chart set, interception falls back to NestedScrollView.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

public class CustomVerticalNestedScrollView extends NestedScrollView {
    public float downX;
    public float downY;
    public int touchSlop; // 最小触摸距离
    public boolean isDragging; // 是否正在拖动
    public boolean interceptDrag; // 是否拦截拖动

    public ViewGroup chartView;
    public int[] screenLocation = new int[2]; // 位置


    public CustomVerticalNestedScrollView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public CustomVerticalNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public final void initTouchSlop(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        // The platform's scaled touch slop, in pixels, is the distance a finger must move before a
        // drag direction is decided.
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * 判断某个点是否在子View（ChartView）上
     */
    public boolean isTouchPointInView(View view, float rx, float ry) {
        if (view == null) {
            return false;
        }
        // Raw screen coordinates are compared with the view's on-screen rectangle, bounds
        // included; screenLocation is reused on every call.
        view.getLocationOnScreen(screenLocation);
        int left = screenLocation[0];
        int top = screenLocation[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        if (ry >= top && ry <= bottom && rx >= left && rx <= right) {
            return true;
        }
        return false;
    }

    /**
     * 根据情况拦截拖动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float distanceX, distanceY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The drag decision is reset at the start of each gesture.
                isDragging = false;
                interceptDrag = false;
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                distanceX = ev.getX() - downX;
                distanceY = ev.getY() - downY;
                // 正在拖动时，不让父容器拦截事件
                if (isDragging) {
                    // Once decided, the same answer is returned for every later move until the
                    // next ACTION_DOWN.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 如果正在拖动，返回是否拦截拖动
                    return interceptDrag;
                }
                // 判断手指触点是否划中图表
                if (isTouchPointInView(chartView, ev.getRawX(), ev.getRawY())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 判断是否达到最小触摸范围
                    if (Math.abs(distanceX) > touchSlop || Math.abs(distanceY) > touchSlop) {
                        isDragging = true;
                        // 判断拖动方向
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {
                            interceptDrag = false;
                            return interceptDrag;
                        } else {
                            interceptDrag = true;
                            return interceptDrag;
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Until a decision is made, NestedScrollView's own interception applies.
        return super.onInterceptTouchEvent(ev);
    }

    public void setMyChartView(ViewGroup chartView) {
        this.chartView = chartView;
    }
}
