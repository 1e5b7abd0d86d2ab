package com.veltatix.video.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A bar with two handles over 0..max. The left handle measures from the start (the in animation,
 * or alone the combined one), the right handle from the end (the out animation). Values reach the
 * listener divided by the transform scale (milliseconds to seconds with setTransformText(1000, 1)).
 */
public class HorizontalSeekBar extends View {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxProgress = 100;
    private int mLeftProgress;
    private int mRightProgress;
    private boolean mLeftOnly;
    private int mLeftIconId = -1;
    private int mRightIconId = -1;
    private int mLastLeftIconId = -1;
    private Bitmap mLeftIcon;
    private Bitmap mRightIcon;
    private int mIconWidth = 30;
    private int mIconHeight = 30;
    private int mIconLowPadding;
    private float mTransformScale = 1;
    private int mTransformDecimals;
    private int mDragging;
    private onRangeListener mOnRangeListener;

    public HorizontalSeekBar(Context context) {
        this(context, null);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#FF5A5A5A"));
        mLinePaint.setStrokeWidth(6);
        mRangePaint.setColor(Color.parseColor("#FF4A90E2"));
        mRangePaint.setStrokeWidth(6);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(28);
    }

    public void setOnRangeListener(onRangeListener listener) {
        mOnRangeListener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = Math.max(1, maxProgress);
        mLeftProgress = Math.min(mLeftProgress, mMaxProgress);
        mRightProgress = Math.min(mRightProgress, mMaxProgress - mLeftProgress);
        invalidate();
    }

    /**
     * Values are shown and reported as progress / scale, shown with the given decimals.
     */
    public void setTransformText(int scale, int decimals) {
        mTransformScale = scale <= 0 ? 1 : scale;
        mTransformDecimals = Math.max(0, decimals);
        invalidate();
    }

    /**
     * Both handles back to zero, without icons.
     */
    public void reset() {
        mLeftProgress = 0;
        mRightProgress = 0;
        mLeftOnly = false;
        setLeftMoveIcon(-1);
        setRightMoveIcon(-1);
    }

    public void setMoveIconSize(int width, int height) {
        mIconWidth = width;
        mIconHeight = height;
        mLeftIcon = loadIcon(mLeftIconId);
        mRightIcon = loadIcon(mRightIconId);
        invalidate();
    }

    public void setMoveIconLowPadding(int padding) {
        mIconLowPadding = padding;
        invalidate();
    }

    /**
     * -1 hides the left handle.
     */
    public void setLeftMoveIcon(int resId) {
        mLeftIconId = resId;
        if (resId != -1) {
            mLastLeftIconId = resId;
        }
        mLeftIcon = loadIcon(resId);
        invalidate();
    }

    /**
     * -1 hides the right handle.
     */
    public void setRightMoveIcon(int resId) {
        mRightIconId = resId;
        mRightIcon = loadIcon(resId);
        invalidate();
    }

    /**
     * The last icon the left handle was given, kept through -1.
     */
    public int getLastLeftIconId() {
        return mLastLeftIconId;
    }

    /**
     * @param leftOnly true when the left handle stands alone for a combined animation, which may
     *                 then span the whole bar.
     */
    public void setLeftProgress(int progress, boolean leftOnly) {
        mLeftOnly = leftOnly;
        int limit = leftOnly ? mMaxProgress : mMaxProgress - mRightProgress;
        mLeftProgress = Math.max(0, Math.min(progress, limit));
        invalidate();
    }

    /**
     * Measured from the end of the bar.
     */
    public void setRightProgress(int progress) {
        mRightProgress = Math.max(0, Math.min(progress, mMaxProgress - mLeftProgress));
        invalidate();
    }

    private Bitmap loadIcon(int resId) {
        if (resId == -1) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, Math.max(1, mIconWidth), Math.max(1, mIconHeight), true);
    }

    private float usableWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - mIconWidth);
    }

    private float xOf(int progress) {
        return getPaddingLeft() + mIconWidth / 2f + usableWidth() * progress / mMaxProgress;
    }

    private int progressOf(float x) {
        float ratio = (x - getPaddingLeft() - mIconWidth / 2f) / usableWidth();
        return Math.round(Math.max(0, Math.min(1, ratio)) * mMaxProgress);
    }

    private String text(int progress) {
        return String.format(Locale.US, "%." + mTransformDecimals + "f", progress / mTransformScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(0), y, xOf(mMaxProgress), y, mLinePaint);
        if (mLeftIconId != -1) {
            float x = xOf(mLeftProgress);
            canvas.drawLine(xOf(0), y, x, y, mRangePaint);
            drawHandle(canvas, mLeftIcon, x, y, text(mLeftProgress));
        }
        if (mRightIconId != -1 && !mLeftOnly) {
            float x = xOf(mMaxProgress - mRightProgress);
            canvas.drawLine(x, y, xOf(mMaxProgress), y, mRangePaint);
            drawHandle(canvas, mRightIcon, x, y, text(mRightProgress));
        }
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float y, String text) {
        float top = y - mIconHeight / 2f + mIconLowPadding;
        if (icon != null) {
            canvas.drawBitmap(icon, x - mIconWidth / 2f, top, null);
        } else {
            canvas.drawOval(new RectF(x - mIconWidth / 2f, top, x + mIconWidth / 2f, top + mIconHeight), mRangePaint);
        }
        canvas.drawText(text, x - mTextPaint.measureText(text) / 2, top - 6, mTextPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int progress = progressOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean hasLeft = mLeftIconId != -1;
                boolean hasRight = mRightIconId != -1 && !mLeftOnly;
                if (hasLeft && hasRight) {
                    mDragging = Math.abs(progress - mLeftProgress) <= Math.abs(progress - (mMaxProgress - mRightProgress)) ? 1 : 2;
                } else {
                    mDragging = hasLeft ? 1 : (hasRight ? 2 : 0);
                }
                getParent().requestDisallowInterceptTouchEvent(mDragging != 0);
                return mDragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    setLeftProgress(progress, mLeftOnly);
                } else if (mDragging == 2) {
                    setRightProgress(mMaxProgress - progress);
                }
                if (mDragging != 0 && mOnRangeListener != null) {
                    mOnRangeListener.onRange(mLeftProgress / mTransformScale, mRightProgress / mTransformScale);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnRangeListener != null) {
                    if (mDragging == 1) {
                        mOnRangeListener.onLeftScrollEnd(mLeftProgress / mTransformScale);
                    } else if (mDragging == 2) {
                        mOnRangeListener.onRightScrollEnd(mRightProgress / mTransformScale);
                    }
                }
                mDragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface onRangeListener {
        void onRange(float leftValue, float rightValue);

        void onLeftScrollEnd(float times);

        void onRightScrollEnd(float times);
    }
}
