/*
 * Dims the whole view with a translucent overlay, cuts a clear, white-bordered rectangle of the
 * chosen aspect ratio out of its center, and turns touches into listener callbacks. The rectangle
 * is recomputed from the current size and ratio on every draw, so getRect and getRectSize reflect
 * the last drawn frame. One-finger input reports down, per-event move deltas, up or a click.
 * Two-finger input reports incremental scale and rotation, and after it the one-finger path
 * ignores events until the gesture ends.
 */
package com.dranetro.cutsame.view;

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

public class RectSelectView extends View {
    public Paint paint;
    /**
     * Width divided by height of the cut-out; the default 0.5 makes it twice as tall as wide.
     */
    public float ratio = 1.0f / 2;

    public Rect rect = new Rect();
    public int innerPadding;//rect距离宽高的内部间距
    public int margin;//rect距离宽高的外部间距
    public float lastX, lastY;//上一次的落点
    public long downTime;
    public int touchSlop;
    public double lastDistance;//上次两指距离
    /**
     * Vector from the second pointer to the first at the previous two-finger event, the baseline
     * for the rotation delta.
     */
    public PointF lastVector = new PointF();
    public boolean multiTouch;
    public EventListener eventListener;

    public RectSelectView(Context context) {
        this(context, null);
    }

    public RectSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        margin = SizeUtils.dp2px(1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectSelectView);
        innerPadding = (int) typedArray.getDimension(R.styleable.RectSelectView_innerPadding, SizeUtils.dp2px(29));
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The stroke is centered on the rect edge, so a width of twice margin puts margin pixels
        // outside the rect; initRect insets by margin so that outer half stays on screen.
        paint.setStrokeWidth(margin * 2);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void drawRect(Canvas canvas) {
        // An offscreen layer makes CLEAR erase only the overlay drawn into it, leaving a
        // transparent hole once the layer is composited.
        int prev = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), paint);

        canvas.drawColor(getContext().getResources().getColor(R.color.color_b3000000));
        // Filling with CLEAR empties the rectangle's interior instead of painting it.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        initRect(ratio);
        canvas.drawRect(rect, paint);

        // The paint is shared with the border pass and the next frame, so CLEAR must be removed
        // here or the border would erase too.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);

        canvas.restoreToCount(prev);
    }

    /**
     * Grows the drawn rect by margin to cover the outer half of the border, less half a pixel;
     * with rect.left 30 and margin 3, left becomes 27.5.
     */
    public RectF getRect() {
        RectF rectF = new RectF();
        rectF.left = rect.left - margin + 0.5f;
        rectF.right = rect.right + margin - 0.5f;
        rectF.top = rect.top - margin + 0.5f;
        rectF.bottom = rect.bottom + margin - 0.5f;
        return rectF;
    }

    /**
     * Width and height including the border on both sides.
     */
    public float[] getRectSize() {
        float[] size = new float[2];
        size[0] = rect.right - rect.left + margin * 2;
        size[1] = rect.bottom - rect.top + margin * 2;
        return size;
    }

    /**
     * Calculate the rectangular block at the center of the current view
     *
     * @param ratio Aspect ratio of the rectangle
     */
    private void initRect(float ratio) {
        // Width left for the rectangle after innerPadding and margin on both sides.
        int viewWidth = (int) (getWidth() - innerPadding * 2.0f - margin * 2);
        int viewHeight = getHeight();
        float screenRatio = (float) viewWidth / viewHeight;
        // Example: a 1080x1920 view with innerPadding 87 and margin 3 gives viewWidth 900 and
        // screenRatio about 0.469; ratio 0.5 is larger, so width bounds it: left 90, right 990,
        // imageHeight 1800, top 63, bottom 1857.
        if (ratio > screenRatio) {
            rect.left = margin + innerPadding;
            rect.right = rect.left + viewWidth;

            int imageHeight = (int) (viewWidth / ratio);
            rect.top = (int) ((viewHeight - imageHeight) / 2.0f + margin);
            rect.bottom = rect.top + imageHeight - margin * 2;
        } else {
            // Height-bound case: the rectangle spans the full height less margin and is centered
            // within the padded width.
            rect.top = margin;
            rect.bottom = viewHeight - margin;

            int imageWidth = (int) (viewHeight * ratio);
            rect.left = (int) ((viewWidth - imageWidth) / 2.0f + margin) + innerPadding;
            rect.right = rect.left + imageWidth - margin * 2;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Three or more pointers are not handled at all.
        if (pointerCount > 2) {
            return false;
        }
        // A fresh single-finger press starts a new gesture and clears any leftover two-finger
        // state.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && pointerCount == 1) {
            multiTouch = false;
        }
        if (pointerCount == 2) {
            multiTouch = true;
            return twoFingerTouch(event);
        } else {
            return oneFingerTouch(event);
        }
    }

    private boolean oneFingerTouch(MotionEvent event) {
        // Once two fingers were down, the remaining finger's events are swallowed until it lifts,
        // so no stray move or click follows a pinch.
        if (multiTouch) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                multiTouch = false;
            }
            return false;
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                lastX = x;
                lastY = y;
                if (eventListener != null) {
                    eventListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(x - lastX) < touchSlop && Math.abs(y - lastY) < touchSlop) {
                    // Only a short press that stays within touchSlop counts as a click; anything
                    // else ends with onActionUp.
                    if ((System.currentTimeMillis() - downTime) < ViewConfiguration.getTapTimeout()) {
                        if (eventListener != null) {
                            eventListener.onClick();
                        }
                    } else {
                        if (eventListener != null) {
                            eventListener.onActionUp();
                        }
                    }
                } else {
                    if (eventListener != null) {
                        eventListener.onActionUp();
                    }
                }
                lastX = 0f;
                lastY = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (eventListener != null) {
                    // Deltas are relative to the previous event, not the down point, so the
                    // listener must accumulate them.
                    eventListener.onActionMove(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
        }
        return true;
    }

    private boolean twoFingerTouch(MotionEvent event) {
        // The second finger landing sets the baseline distance and vector that the first move is
        // measured against.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            float touchX = event.getX(0) - event.getX(1);
            float touchY = event.getY(0) - event.getY(1);
            lastDistance = Math.sqrt(touchX * touchX + touchY * touchY);
            lastVector.set(touchX, touchY);
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            float touchX = event.getX(0) - event.getX(1);
            float touchY = event.getY(0) - event.getY(1);

            double distance = Math.sqrt(touchX * touchX + touchY * touchY);

            // Both angles use atan2(x, y), so their difference is the rotation between consecutive
            // events in degrees.
            float angle = (float) Math.toDegrees(Math.atan2(lastVector.x, lastVector.y));
            float rotation = (float) Math.toDegrees(Math.atan2(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)));
            // A ratio of the current to the previous finger distance; going from 100 to 110 pixels
            // gives 1.1.
            float scale = (float) (distance / lastDistance);
            float rotate = rotation - angle;
            // Wraps across the atan2 seam: moving from 170 to -170 degrees yields -340, corrected
            // to 20.
            if (rotate > 180) {
                rotate -= 360;
            } else if (rotate < -180) {
                rotate += 360;
            }
            if (eventListener != null) {
                eventListener.onScaleAndRotate(scale, rotate);
            }
            // Moving the baseline forward keeps each callback incremental rather than relative to
            // the gesture start.
            lastDistance = distance;
            lastVector.set(touchX, touchY);
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            if (eventListener != null) {
                // The finger still down keeps multiTouch set, so oneFingerTouch ignores it
                // afterwards.
                eventListener.onActionUp();
            }
        }
        return true;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setRatio(float ratio){
        this.ratio = ratio;
        // The rectangle itself is only recalculated during the redraw this requests.
        invalidate();
    }

    public interface EventListener {
        void onActionDown();

        void onActionUp();

        void onActionMove(float deltaX, float deltaY);

        void onScaleAndRotate(float scale, float rotation);

        void onClick();
    }
}
