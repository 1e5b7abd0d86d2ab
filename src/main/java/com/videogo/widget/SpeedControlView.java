/*
 * A horizontal slider for a speed value: a bar across the middle of the view, a round thumb
 * dragged along it, and optional text above the thumb. thumbPosition is kept between 0 and
 * viewWidth - 2 * cycleRadius. updatePosition maps speed to thumbPosition and updateSpeed maps it
 * back, both linearly between minSpeed and maxSpeed, with order choosing which end holds the
 * maximum. onSizeChanged must run before drawing or mapping, because it sets the size and the bar
 * rectangle. Drags report to the move listener while moving and to the change listener on release.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblatix.library.view.R;

/**
 * <p>
 * 描述：手势速度控制条
 * <p>
 */
public class SpeedControlView extends View {

    public interface OnSpeedChangListener {
        void onSpeedChangListener(int speed);
    }

    public interface OnSpeedMoveListener {
        void onSpeedMoveListener(int speed);
    }

    /**
     * 中间线的宽高
     */
    public RectF lineRect;
    /**
     * 中间线的高度
     **/
    public float lineHeight;
    /**
     * 圆点的半径
     **/
    public float cycleRadius;
    /**
     * 开关的颜色
     **/
    public int cycleColor;
    /**
     * 中间线的颜色
     **/
    public int lineBackgroundColor;
    /**
     * view 的宽度
     **/
    public int viewWidth;
    /**
     * view 的高度
     **/
    public int viewHeight;

    public float touchX;

    public String statusText;

    public int statusTextColor;
    public float statusTextSize;

    public Paint paint;

    public Paint textPaint;

    /**
     * 最大值
     */
    public int maxSpeed =1000;

    /**
     * 最小值
     */
    public int minSpeed = 300;

    /**
     * 顺序  0：最大值在左边显示
     *      1：最大值在右边显示
     */
    public int order = 0;

    /**
     * The thumb's left edge, in pixels from the view's left side; the circle's centre is
     * cycleRadius further right.
     */
    public float thumbPosition = 0;

    /**
     * This starts at the midpoint of the default range, 650, and the constructor recomputes it
     * from the XML range.
     */
    public int speed = (maxSpeed - minSpeed) / 2 + minSpeed;

    public OnSpeedChangListener changeListener;

    public OnSpeedMoveListener moveListener;

    public final void updatePosition() {
        if (order == 0) {
            // With order 0 the maximum sits at the left, so the offset is measured from the right
            // end. For example, a width of 220 and radius of 10 give a 200 px track, and speed 650
            // in the range 300-1000 gives 200 - 350 * 200 / 700 = 100.
            thumbPosition = viewWidth - cycleRadius * 2 - (speed - minSpeed) * (viewWidth - cycleRadius * 2) / (maxSpeed - minSpeed);
        } else {
            thumbPosition = (speed - minSpeed) * (viewWidth - cycleRadius * 2) / (maxSpeed - minSpeed);
        }

    }

    public final void updateSpeed() {
        // A dragged thumb is clamped to the track, and the speed is pinned to whichever end it
        // reached. Inside the track, the speed is the inverse of updatePosition, truncated to an
        // int; for example, position 50 on a 200 px track with order 1 gives 700 * 50 / 200 + 300
        // = 475.
        if (thumbPosition < 0) {
            thumbPosition = 0;
            if (order == 0) {
                speed = maxSpeed;
            } else {
                speed = minSpeed;
            }
        } else if ((thumbPosition + cycleRadius * 2) > viewWidth) {
            thumbPosition = viewWidth - cycleRadius * 2;
            if (order == 0) {
                speed = minSpeed;
            } else {
                speed = maxSpeed;
            }
        } else {
            if (order == 0) {
                speed = (int) ((maxSpeed - minSpeed) * (viewWidth - cycleRadius * 2 - (thumbPosition)) / (viewWidth - cycleRadius * 2)) + minSpeed;
            } else {
                speed = (int) ((maxSpeed - minSpeed) * (thumbPosition) / (viewWidth - cycleRadius * 2)) + minSpeed;
            }
        }
    }

    public SpeedControlView(Context context) {
        this(context, null);
    }

    public SpeedControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.speed, defStyleAttr, 0);
        cycleColor = array.getColor(R.styleable.speed_cycle_color, 0);
        lineBackgroundColor = array.getColor(R.styleable.speed_line_background, 0);
        cycleRadius = array.getDimension(R.styleable.speed_cycle_radius, 10f);
        lineHeight = array.getDimension(R.styleable.speed_line_height, 4f);
        statusText = array.getString(R.styleable.speed_status_text);
        statusTextColor = array.getColor(R.styleable.speed_status_text_color, 0);
        statusTextSize = array.getDimension(R.styleable.speed_status_text_size, 0f);

        maxSpeed = array.getInt(R.styleable.speed_num_max, 1000);
        minSpeed = array.getInt(R.styleable.speed_num_min, 300);
		// This is recomputed because the field initializer ran with the default range, before the
		// XML values were read.
		speed = (maxSpeed - minSpeed) / 2 + minSpeed;
        order = array.getInt(R.styleable.speed_num_order, 0);

        array.recycle();
        paint = new Paint();
        textPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画线
        paint.setColor(lineBackgroundColor);
        canvas.drawRect(lineRect, paint);
        paint.setColor(cycleColor);
        // Positions set by a touch-down or by setFastSpeed can fall outside the track, so the
        // drawn thumb is clamped here.
        if (thumbPosition < 0) {
            thumbPosition = 0;
        } else if ((thumbPosition + cycleRadius * 2) > viewWidth) {
            thumbPosition = viewWidth - cycleRadius * 2;
        }
        // 画圆点
        canvas.drawCircle(cycleRadius + thumbPosition, viewHeight / 2, cycleRadius, paint);

        //画文字
        if (!TextUtils.isEmpty(statusText)) {
            textPaint.setColor(statusTextColor);
            textPaint.setTextSize(statusTextSize);
            // The text starts half a text size left of the thumb centre, and its baseline sits 17
            // dp above the top of the circle.
            canvas.drawText(statusText, cycleRadius + thumbPosition - statusTextSize / 2, viewHeight/2 - cycleRadius - Utils.dp2px(getContext(), 17.0F), textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        lineRect = new RectF(0, viewHeight / 2 - lineHeight / 2, viewWidth,
                viewHeight / 2 + lineHeight / 2);
        // Re-mapping keeps the current speed at the matching spot after a resize.
        updatePosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                float cur = touchX;
                if (order == 0) {
                    // A tap places the thumb centre under the finger and takes the speed from that
                    // centre's place on the track. For example, with order 0, width 220 and radius
                    // 10, a tap at x = 60 gives 700 * (150 / 200) + 300 = 825.
                    speed = (int) ((maxSpeed - minSpeed) * ((viewWidth - cycleRadius - cur) / (viewWidth - 2 * cycleRadius))) + minSpeed;
                } else {
                    speed = (int) ((maxSpeed - minSpeed) * ((cur - cycleRadius) / (viewWidth - 2 * cycleRadius))) + minSpeed;
                }
                thumbPosition = touchX - cycleRadius;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move applies the finger's change since the last event, not its absolute x,
                // so the thumb keeps its offset from the finger.
                thumbPosition += (event.getX() - touchX);
                touchX = event.getX();
                updateSpeed();
                if (moveListener != null) {
                    moveListener.onSpeedMoveListener(speed);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                thumbPosition += (event.getX() - touchX);
                touchX = event.getX();
                updateSpeed();
                if (changeListener != null) {
                    changeListener.onSpeedChangListener(speed);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view receiving the whole gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setOnSpeedChangListener(OnSpeedChangListener listener) {
        changeListener = listener;
    }

    public void setOnSpeedMoveListener(OnSpeedMoveListener listener) {
        moveListener = listener;
    }

    /**
     * 慢速播放
     */
    public void setSlowSpeed() {
        // This puts the thumb at the left end, which holds maxSpeed under order 0 and minSpeed
        // under order 1, and the change listener is told at once.
        thumbPosition = 0;
        if (order == 0) {
            speed = maxSpeed;
        } else {
            speed = minSpeed;
        }
        if (changeListener != null) {
            changeListener.onSpeedChangListener(speed);
        }
        invalidate();
    }

    /**
     * 快速播放
     */
    public void setFastSpeed() {
        // viewWidth overshoots the track, and onDraw pulls the thumb back to viewWidth - 2 *
        // cycleRadius.
        thumbPosition = viewWidth;
        if (order == 0) {
            speed = minSpeed;
        } else {
            speed = maxSpeed;
        }
        if (changeListener != null) {
            changeListener.onSpeedChangListener(speed);
        }
        invalidate();
    }

    /**
     * 设置速度条的当前速度值
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        updatePosition();
        invalidate();
    }

    public int getSpeed() {
        return speed;
    }

    public void setMax(int max) {
        maxSpeed = max;
        invalidate();
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        invalidate();
    }
}
