/*
 * Draws a dimmed overlay over the whole view with a clear, white-outlined rectangle of a set
 * width-to-height ratio, and turns touches into listener callbacks rather than moving anything
 * itself. The rectangle is rebuilt from mRectRatio and the current view size on every draw, so
 * setRatio only stores the value and invalidates. One finger yields down, move deltas, click or
 * up; two fingers yield incremental scale and rotation. mIsTwoFingerEvent links the two paths so a
 * finger left after a pinch does not fire moves or clicks. getRect and getRectSize report the box
 * including its border stroke.
 */
package com.veltatix.video.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.SizeUtils;

/**
 * 用于封面选择的时候通过触摸屏幕来改变封面的位置和大小的方形SelectView
 */
public class RectSelectView extends View {
    /**
     * 单指触摸
     */
    private static final int ONE_FINGER = 1;
    /**
     * 双指触摸
     */
    private static final int TWO_FINGER = 2;

    /**
     * Set whenever two pointers are down and cleared by a fresh one-finger DOWN or by the final UP
     * after a pinch.
     */
    private boolean mIsTwoFingerEvent;
    /**
     * Vector from pointer 1 to pointer 0 at the previous two-finger event, used as the reference
     * for the rotation angle.
     */
    private PointF mTwoFingerOldPoint = new PointF();
    /**
     * Finger distance at the previous two-finger event, so each scale value is relative to the
     * last move, not to the gesture start.
     */
    private double mTwoFingerStartLength;

    /**
     * 记录触摸事件的X值
     */
    private float lastEventX;
    /**
     * 记录触摸事件的Y值
     */
    private float lastEventY;
    /**
     * 记录触摸的时间
     */
    private long lastEventTime;
    /**
     * 区分滑动、拖动和点击的临界值
     */
    private int mSlop;

    /**
     * Width divided by height of the selection box; 0.5 makes it half as wide as it is tall.
     */
    private float mRectRatio = 0.5f;

    /**
     * 封面选择框大小
     */
    private Rect mRect = new Rect();
    /**
     * Shared by the clearing fill and the border stroke; drawRect switches its style and xfermode
     * and leaves it back in STROKE mode.
     */
    private Paint mPaint;
    /**
     * 封面选择框与SelectView四周边沿的Margin值
     */
    private int mInnerPadding;
    /**
     * 封面选择框边线宽度的1/2
     */
    private int mHalfStrokeWidth;
    private EventListener mEventListener;

    public RectSelectView(Context context) {
        this(context, null);
    }

    public RectSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stroke is twice this value, so the border is 2dp wide.
        mHalfStrokeWidth = SizeUtils.dp2px(1.0f);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RectSelectView);
        mInnerPadding = (int) array.getDimension(R.styleable.RectSelectView_innerPadding, SizeUtils.dp2px(29.0f));
        array.recycle();

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mHalfStrokeWidth * 2);

        // Touch slop in pixels for this device, used to tell a tap from a drag on release.
        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Expands the stored rectangle outward by half the stroke so it reaches the outer edge of the
     * drawn border, pulled in by 0.5px per side; with left 90 and half stroke 3 the result's left
     * is 87.5.
     */
    public RectF getRect() {
        RectF rectF = new RectF();
        rectF.left = mRect.left - mHalfStrokeWidth + 0.5f;
        rectF.right = mRect.right + mHalfStrokeWidth - 0.5f;
        rectF.top = mRect.top - mHalfStrokeWidth + 0.5f;
        rectF.bottom = mRect.bottom + mHalfStrokeWidth - 0.5f;
        return rectF;
    }

    /**
     * Adds the full stroke width to each side's length; left 190, right 584 and half stroke 3 give
     * a width of 400.
     */
    public float[] getRectSize() {
        float[] floats = new float[2];
        floats[0] = (mRect.right - mRect.left) + mHalfStrokeWidth * 2;
        floats[1] = (mRect.bottom - mRect.top) + mHalfStrokeWidth * 2;
        return floats;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect(canvas);
    }

    /**
     * 绘制封面选择框
     *
     * @param canvas
     */
    private void drawRect(Canvas canvas) {
        // Draws into an offscreen layer so the CLEAR pass below erases only this view's own fill,
        // not whatever is drawn beneath the view.
        int saveLayer = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), mPaint);
        canvas.drawColor(getContext().getResources().getColor(R.color.color_b3ffffff));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Recomputed on each draw so a size or ratio change takes effect without extra calls.
        initRect(mRectRatio);

        // With CLEAR and FILL_AND_STROKE this punches a transparent hole covering the box and its
        // border area.
        canvas.drawRect(mRect, mPaint);
        mPaint.setXfermode(null);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        // Border is drawn after the hole so it stays visible on top of the cleared area.
        canvas.drawRect(mRect, mPaint);
        // Composites the layer back onto the canvas.
        canvas.restoreToCount(saveLayer);
    }

    public void setRatio(float aspectRatio) {
        mRectRatio = aspectRatio;
        invalidate();
    }

    /**
     * 初始化绘制的矩形
     *
     * @param aspectRatio
     */
    private void initRect(float aspectRatio) {
        // Horizontal space left after the inner padding on both sides and one full stroke width.
        int width = getWidth() - mInnerPadding * 2 - mHalfStrokeWidth * 2;
        int height = getHeight();
        // A ratio wider than the free area fits the box to the width and centres it vertically;
        // otherwise it fills the height and centres horizontally. Example with width 600, height
        // 800, half stroke 3, padding 87: ratio 0.5 takes the else branch, box height 400, left
        // (600-400)/2+3+87=190, right 584.
        if (aspectRatio > 1.0f * width / height) {
            mRect.left = mHalfStrokeWidth + mInnerPadding;
            mRect.right = mRect.left + width;
            // Ratio 16/9 in the same example gives 337, then top (800-337)/2+3 truncated to 234
            // and bottom 565.
            int max = (int) (width / aspectRatio);
            mRect.top = (int) ((getHeight() - max) / 2.0f + mHalfStrokeWidth);
            mRect.bottom = mRect.top + max - mHalfStrokeWidth * 2;
        } else {
            mRect.top = mHalfStrokeWidth;
            mRect.bottom = getHeight() - mHalfStrokeWidth;
            int max = (int) (height * aspectRatio);
            mRect.left = (int) ((width - max) / 2.0f + mHalfStrokeWidth) + mInnerPadding;
            mRect.right = mRect.left + max - mHalfStrokeWidth * 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Three or more pointers are not handled and the event is not consumed.
        if (pointerCount > 2) {
            return false;
        }
        // Only a fresh single-finger press clears the two-finger flag.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && pointerCount == ONE_FINGER) {
            mIsTwoFingerEvent = false;
        }
        // 双指触摸，响应缩放和旋转事件
        if (pointerCount == TWO_FINGER) {
            mIsTwoFingerEvent = true;
            return twoFingerTouch(event);
        }
        return oneFingerTouch(event);
    }


    private boolean oneFingerTouch(MotionEvent event) {
        // Events from the finger left after a pinch are not consumed and produce no callbacks
        // until it lifts.
        if (mIsTwoFingerEvent) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTwoFingerEvent = false;
            }
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastEventTime = System.currentTimeMillis();
                lastEventX = event.getX();
                lastEventY = event.getY();
                if (null != mEventListener) {
                    mEventListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX();
                float dy = event.getY();
                if (null != mEventListener) {
                    // Reports the delta since the previous event, so the listener accumulates
                    // movement itself.
                    mEventListener.onActionMove(dx - lastEventX, dy - lastEventY);
                }
                lastEventX = dx;
                lastEventY = dy;
                break;
            case MotionEvent.ACTION_UP:
                // Distance is measured from the last recorded position, not the press point; a
                // short, quick release gives onClick and anything else gives onActionUp.
                if (Math.abs(event.getX() - lastEventX) < mSlop && Math.abs(event.getY() - lastEventY) < mSlop) {
                    if (System.currentTimeMillis() - lastEventTime < ViewConfiguration.getTapTimeout()) {
                        if (null != mEventListener) {
                            mEventListener.onClick();
                        }
                    } else {
                        if (null != mEventListener) {
                            mEventListener.onActionUp();
                        }
                    }
                } else {
                    if (null != mEventListener) {
                        mEventListener.onActionUp();
                    }
                }
                lastEventX = 0;
                lastEventY = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 双指触摸
     *
     * @param event 触摸事件
     * @return 是否消费事件 true 消费 false 不消费
     */
    private boolean twoFingerTouch(MotionEvent event) {
        // Second finger down sets the baseline distance and vector for the following moves.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            mTwoFingerStartLength = Math.sqrt(x * x + y * y);
            mTwoFingerOldPoint.set(x, y);
            return true;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double currentLength = Math.sqrt(x * x + y * y);
            // Both angles come from atan2 of the same component order, so their difference is the
            // rotation between events in degrees.
            float oldAngle = (float) Math.toDegrees(Math.atan2(mTwoFingerOldPoint.x, mTwoFingerOldPoint.y));
            float angle = (float) Math.toDegrees(Math.atan2((event.getX(0) - event.getX(1)), (event.getY(0) - event.getY(1))));
            float scaleValue = (float) (currentLength / mTwoFingerStartLength);
            float degreeValue = (angle - oldAngle);
            // Wraps the difference into the range -180 to 180; going from 170 to -170 gives -340,
            // reported as 20.
            if (degreeValue > 180) {
                degreeValue -= 360;
            } else if (degreeValue < -180) {
                degreeValue += 360;
            }
            if (null != mEventListener) {
                mEventListener.onScaleAndRotate(scaleValue, degreeValue);
            }
            // Baseline advances so the next callback is relative to this event.
            mTwoFingerStartLength = currentLength;
            mTwoFingerOldPoint.set(x, y);
            return true;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            // Lifting one of two fingers ends the gesture with onActionUp.
            if (null != mEventListener) {
                mEventListener.onActionUp();
            }
            return true;
        }
        return true;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Receives gesture results; dx and dy are per-event pixel deltas, ratio and dValue per-event
     * scale and degrees.
     */
    public interface EventListener {
        void onActionDown();

        void onActionUp();

        void onActionMove(float dx, float dy);

        void onClick();

        void onScaleAndRotate(float ratio, float dValue);
    }
}
