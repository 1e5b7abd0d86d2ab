package com.ys7.sdk.devops.floating.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view that floats over the page: it follows a drag (once the finger moves past the touch slop;
 * a tap still reaches its children) and, when let go, slides to the nearer side edge.
 */
public class FloatingMagnetView extends FrameLayout {

    public interface MoveLocationListener {
        /** Where the view came to rest (its left and top in the parent). */
        void destinationLocation(float x, float y);
    }

    public static final int MARGIN_EDGE = 0;

    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private MoveLocationListener moveLocationListener;

    public FloatingMagnetView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMoveLocationListener(MoveLocationListener moveLocationListener) {
        this.moveLocationListener = moveLocationListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return isDrag(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrag(event)) {
                    setX(downX + event.getRawX() - downRawX);
                    setY(downY + event.getRawY() - downRawY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    moveToEdge();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startTouch(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean isDrag(MotionEvent event) {
        if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
            dragging = true;
        }
        return dragging;
    }

    /** Slides to the nearer side edge, keeps the view inside its parent, and reports where it rests. */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float maxX = Math.max(0, parent.getWidth() - getWidth() - MARGIN_EDGE);
        float maxY = Math.max(0, parent.getHeight() - getHeight());
        float x = getX() + getWidth() / 2f < parent.getWidth() / 2f ? MARGIN_EDGE : maxX;
        float y = Math.max(0, Math.min(getY(), maxY));
        animate().x(x).y(y).setDuration(200).start();
        if (moveLocationListener != null) {
            moveLocationListener.destinationLocation(x, y);
        }
    }

    /** Places the view by the margins of its layout params (kept from the last session). */
    public void applyLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) params;
            setX(margins.leftMargin);
            setY(margins.topMargin);
            FrameLayout.LayoutParams own = new FrameLayout.LayoutParams(params.width, params.height);
            setLayoutParams(own);
        } else {
            setLayoutParams(params);
        }
    }
}
