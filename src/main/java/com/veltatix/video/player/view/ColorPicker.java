package com.veltatix.video.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltatix.video.base.bean.FloatPoint;

import java.util.List;

/**
 * Picks a color from the video's picture on the preview: the user drags a ring over the video's
 * area; the pixel under it is told with its alpha, its opaque rgb and the color the picker
 * started from, and the point as a share of the video's width and height.
 */
public class ColorPicker extends View {
    private static final float RING_RADIUS = 36;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mEffectRect = new RectF();
    private Bitmap mBitmap;
    private int mColor = Color.WHITE;
    private PointF mPoint;
    private OnColorChangedListener mListener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6);
        mRingPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public boolean hasBitmap() {
        return mBitmap != null && !mBitmap.isRecycled();
    }

    /**
     * The video's picture, spread over the effect area.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * The video's area on the view, by its corner points.
     */
    public void setEffectRectF(List<PointF> corners) {
        mEffectRect.setEmpty();
        if (corners == null || corners.isEmpty()) {
            return;
        }
        mEffectRect.set(corners.get(0).x, corners.get(0).y, corners.get(0).x, corners.get(0).y);
        for (PointF point : corners) {
            mEffectRect.union(point.x, point.y);
        }
        mPoint = new PointF(mEffectRect.centerX(), mEffectRect.centerY());
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * Back to the middle of the video's area.
     */
    public void reset() {
        mPoint = mEffectRect.isEmpty() ? null : new PointF(mEffectRect.centerX(), mEffectRect.centerY());
        invalidate();
    }

    /**
     * Lets the picture go; a new one must be set before picking again.
     */
    public void release() {
        mBitmap = null;
        mPoint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoint == null) {
            return;
        }
        mFillPaint.setColor(mColor);
        canvas.drawCircle(mPoint.x, mPoint.y, RING_RADIUS * 0.6f, mFillPaint);
        canvas.drawCircle(mPoint.x, mPoint.y, RING_RADIUS, mRingPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasBitmap() || mEffectRect.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = Math.max(mEffectRect.left, Math.min(mEffectRect.right - 1, event.getX()));
            float y = Math.max(mEffectRect.top, Math.min(mEffectRect.bottom - 1, event.getY()));
            mPoint = new PointF(x, y);
            float shareX = (x - mEffectRect.left) / mEffectRect.width();
            float shareY = (y - mEffectRect.top) / mEffectRect.height();
            int pixel = mBitmap.getPixel(Math.min(mBitmap.getWidth() - 1, (int) (shareX * mBitmap.getWidth())),
                    Math.min(mBitmap.getHeight() - 1, (int) (shareY * mBitmap.getHeight())));
            int startColor = mColor;
            mColor = pixel;
            invalidate();
            if (mListener != null) {
                mListener.onColorChanged(pixel, Color.alpha(pixel), pixel | 0xFF000000, startColor, new FloatPoint(shareX, shareY));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color, int alpha, int rgb, int initColor, FloatPoint floatPoint);
    }
}
