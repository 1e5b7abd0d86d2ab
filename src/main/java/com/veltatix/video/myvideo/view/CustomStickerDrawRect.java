package com.veltatix.video.myvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltatix.video.base.utils.SizeUtils;

/**
 * The crop frame of a custom sticker, laid over the picture: dragging inside moves it, dragging
 * the handle at its lower right corner resizes it, inside the picture's area. Modes: 2003 free
 * (any shape), 2004 circle and 2005 square (kept square). Each change goes to the listener.
 */
public class CustomStickerDrawRect extends View {
    private static final int MODE_FREE = 2003;
    private static final int MODE_CIRCLE = 2004;
    private static final float MIN_SIZE = 60;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final RectF mArea = new RectF();
    private final int mHandleSize = SizeUtils.dp2px(20);
    private int mViewMode = MODE_FREE;
    private OnDrawRectListener mListener;
    private boolean mResizing;
    private float mLastX;
    private float mLastY;

    public CustomStickerDrawRect(Context context) {
        this(context, null);
    }

    public CustomStickerDrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(SizeUtils.dp2px(2));
        mFramePaint.setColor(0xFFFFFFFF);
        mHandlePaint.setColor(0xFFFC2B55);
    }

    /**
     * The picture's area, in this view's coordinates: the frame stays inside it.
     */
    public void setRectArea(float left, float top, float right, float bottom) {
        mArea.set(left, top, right, bottom);
    }

    public void setDrawRect(RectF rect, int mode) {
        mRect.set(rect);
        mViewMode = mode;
        invalidate();
        notifyRect();
    }

    public int getViewMode() {
        return mViewMode;
    }

    /**
     * How far the resize handle reaches out of the frame, across and down.
     */
    public int getScaleViewWidth() {
        return mHandleSize / 2;
    }

    public int getScaleViewHeight() {
        return mHandleSize / 2;
    }

    public void setOnDrawRectListener(OnDrawRectListener listener) {
        mListener = listener;
    }

    private void notifyRect() {
        if (mListener != null) {
            mListener.onDrawRect(new RectF(mRect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewMode == MODE_CIRCLE) {
            canvas.drawOval(mRect, mFramePaint);
        } else {
            canvas.drawRect(mRect, mFramePaint);
        }
        canvas.drawCircle(mRect.right, mRect.bottom, mHandleSize / 2f, mHandlePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mResizing = Math.hypot(x - mRect.right, y - mRect.bottom) <= mHandleSize;
                if (!mResizing && !mRect.contains(x, y)) {
                    return false;
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                if (mResizing) {
                    resize(dx, dy);
                } else {
                    move(dx, dy);
                }
                invalidate();
                notifyRect();
                return true;
            default:
                return true;
        }
    }

    private void move(float dx, float dy) {
        dx = Math.max(mArea.left - mRect.left, Math.min(dx, mArea.right - mRect.right));
        dy = Math.max(mArea.top - mRect.top, Math.min(dy, mArea.bottom - mRect.bottom));
        mRect.offset(dx, dy);
    }

    private void resize(float dx, float dy) {
        float width = Math.max(MIN_SIZE, Math.min(mRect.width() + dx, mArea.right - mRect.left));
        float height = Math.max(MIN_SIZE, Math.min(mRect.height() + dy, mArea.bottom - mRect.top));
        if (mViewMode != MODE_FREE) {
            width = height = Math.min(Math.max(width, height),
                    Math.min(mArea.right - mRect.left, mArea.bottom - mRect.top));
        }
        mRect.right = mRect.left + width;
        mRect.bottom = mRect.top + height;
    }

    public interface OnDrawRectListener {
        void onDrawRect(RectF rect);
    }
}
