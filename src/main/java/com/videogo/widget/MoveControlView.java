/*
 * Draws a horizontal speed slider with a track line, a filled bar, a round thumb and optional
 * status text above the thumb, and lets the user drag the thumb. Speed and thumbOffset are kept in
 * step by updateOffsetFromSpeed and updateSpeedFromOffset, which map the usable track (view width
 * minus the thumb diameter) linearly onto minSpeed..maxSpeed. A size change recomputes the offset
 * from speed, and a drag recomputes speed from the offset. Two listeners report speed, one during
 * a drag and one when it ends. onSizeChanged must run before drawing, since it creates
 * backgroundRect and sets the width both mappings use.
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
import android.view.ViewConfiguration;

import com.oblatix.library.view.R;

public class MoveControlView extends View {
    public int cycleColor;
    public int lineBackgroundColor;
    public float cycleRadius;
    public float lineHeight;
    public String statusText;
    public int statusTextColor;
    public float statusTextSize;

    //最大速度
    public int maxSpeed = 1000;
    //最小速度
    public int minSpeed = 300;
    /**
     * With order 0 the left end of the track is maxSpeed and the right end is minSpeed; order 1
     * reverses this.
     */
    public int order = 0;  // 0正序,1倒序

    //偏移量
    public float thumbOffset = 0;
    //当前速度
    public int speed = 300 + (maxSpeed - minSpeed) / 2;//默认中间位置

    public Paint paint;
    public Paint statusTextPaint;

    public int viewWidth;
    public int viewHeight;

    public RectF backgroundRect;
    public RectF progressRect;

    public float downX;
    public float upX;
    public int touchSlop;

    /**
     * X of the previous touch event, so each move adds only the delta since then to thumbOffset.
     */
    public float lastTouchX;

    public OnSpeedChangListener speedChangListener;
    public OnSpeedMoveListener speedMoveListener;

    public MoveControlView(Context context) {
        this(context, null);
    }

    public MoveControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.move_control, defStyle, 0);
        cycleColor = typedArray.getColor(R.styleable.move_control_cycle_color_move, 0);
        lineBackgroundColor = typedArray.getColor(R.styleable.move_control_line_background_move, 0);

        cycleRadius = typedArray.getDimension(R.styleable.move_control_cycle_radius_move, 10);
        lineHeight = typedArray.getDimension(R.styleable.move_control_line_height_move, 4);

        statusText = typedArray.getString(R.styleable.move_control_status_text_move);
        statusTextColor = typedArray.getColor(R.styleable.move_control_status_text_color_move, 0);
        statusTextSize = typedArray.getDimension(R.styleable.move_control_status_text_size_move, 0);

        maxSpeed = typedArray.getInt(R.styleable.move_control_num_max_move, 1000);
        minSpeed = typedArray.getInt(R.styleable.move_control_num_min_move, 300);
        // Centres the starting speed between the styled limits, e.g. 300 and 1000 give 650; the
        // field initializer only saw the default limits.
        speed = minSpeed + (maxSpeed - minSpeed) / 2;
        order = typedArray.getInt(R.styleable.move_control_num_order_move, 0);
        typedArray.recycle();

        paint = new Paint();
        statusTextPaint = new Paint();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // 由实际速度更新滑块位置
    public final void updateOffsetFromSpeed() {
        // The track length is viewWidth minus 2*cycleRadius, e.g. width 220 and radius 10 give
        // 200. With limits 300..1000, speed 650 maps to offset 200 - 350*200/700 = 100 in order 0,
        // and to 350*200/700 = 100 in order 1.
        if (order == 0) {
            // 正序
            thumbOffset = viewWidth - cycleRadius * 2 - (speed - minSpeed) * (viewWidth - cycleRadius * 2) / (maxSpeed - minSpeed);
        } else {
            // 倒序
            thumbOffset = (speed -minSpeed) * (viewWidth - cycleRadius * 2) / (maxSpeed - minSpeed);
        }
    }

    // 由滑块位置更新实际速度
    public final void updateSpeedFromOffset() {
        // Clamps the thumb to the track and snaps speed to the limit at that end, skipping the
        // linear formula.
        if (thumbOffset < 0) {
            // 滑块不能超出左边界
            thumbOffset = 0;
            speed = order == 0 ? maxSpeed : minSpeed;
            return;
        }
        if (cycleRadius * 2 + thumbOffset > viewWidth) {
            // 滑块不能超出右边界
            thumbOffset = viewWidth - cycleRadius * 2;
            speed = order == 0 ? minSpeed : maxSpeed;
            return;
        }
        // Example in order 0 with track 200 and limits 300..1000: offset 50 gives (200-50)*700/200
        // + 300 = 825; the int cast drops any fraction.
        if (order == 0) {
            // 正序
            speed = (int) ((viewWidth - cycleRadius * 2 - thumbOffset) * (maxSpeed - minSpeed) / (viewWidth - cycleRadius * 2)) + minSpeed;
        } else {
            // 倒序
            speed = (int) ((thumbOffset * (maxSpeed - minSpeed)) / (viewWidth - cycleRadius * 2)) + minSpeed;
        }
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制背景
        paint.setColor(lineBackgroundColor);
        canvas.drawRect(backgroundRect, paint);

        //绘制实际进度
        paint.setColor(cycleColor);
        // The bar length is speed as a share of maxSpeed across the whole width, not the thumb
        // position, so the scale starts from zero rather than from minSpeed.
        float realX = speed / (float) maxSpeed;
        progressRect = new RectF(0, viewHeight / 2 - lineHeight / 2, realX
                * viewWidth, viewHeight / 2 + lineHeight / 2);
        canvas.drawRect(progressRect, paint);


        // Keeps the thumb inside the view even when thumbOffset was set past the track, as
        // setFastSpeed does with viewWidth.
        if (thumbOffset < 0) {
            thumbOffset = 0;
        } else if (cycleRadius * 2 + thumbOffset > viewWidth) {
            thumbOffset = viewWidth - cycleRadius * 2;
        }
        canvas.drawCircle(cycleRadius + thumbOffset, viewHeight / 2, cycleRadius, paint);

        // Status text is drawn only while speed is at most 100, above the thumb and left of its
        // centre; at exactly 100 the dp2px(14) shift replaces dp2px(4), moving it further left.
        if(!TextUtils.isEmpty(statusText) && speed < 100) {
            statusTextPaint.setColor(statusTextColor);
            statusTextPaint.setTextSize(statusTextSize);
            canvas.drawText(statusText, cycleRadius + thumbOffset - statusTextSize / 2 - Utils.dp2px(getContext(), 4),
                    viewHeight / 2 - cycleRadius - Utils.dp2px(getContext(), 8), statusTextPaint);
        } else if (!TextUtils.isEmpty(statusText) && speed == 100) {
            statusTextPaint.setColor(statusTextColor);
            statusTextPaint.setTextSize(statusTextSize);
            canvas.drawText(statusText, cycleRadius + thumbOffset - statusTextSize / 2 - Utils.dp2px(getContext(), 14),
                    viewHeight / 2 - cycleRadius - Utils.dp2px(getContext(), 8), statusTextPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        backgroundRect = new RectF(0, viewHeight / 2 - lineHeight / 2, viewWidth,
                viewHeight / 2 + lineHeight / 2 );
        progressRect = new RectF(0, viewHeight / 2 - lineHeight / 2, viewWidth,
                viewHeight / 2 + lineHeight / 2);
        // The offset depends on viewWidth, which is 0 until the first size change, so it is
        // recomputed here from the current speed.
        updateOffsetFromSpeed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastTouchX = event.getX();

                float y = event.getY();
                // Distance from the touch to the thumb centre at (cycleRadius + thumbOffset,
                // viewHeight/2). Returning false outside the circle means the view gets no further
                // events of this gesture, so only drags that start on the thumb move it.
                double distance = Math.sqrt(Math.pow(downX - cycleRadius - thumbOffset, 2)
                        + Math.pow(y - viewHeight / 2, 2));
                if (distance > cycleRadius) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                thumbOffset += event.getX() - lastTouchX;
                lastTouchX = event.getX();
                updateSpeedFromOffset();
                if (speedMoveListener != null) {
                    speedMoveListener.onSpeedMoveListener(speed);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                float diff = Math.abs(upX - downX);

                // The last delta is applied even when the press barely moved. Speed and the change
                // listener are updated only if the finger ended more than 1 pixel from the down
                // point.
                thumbOffset += event.getX() - lastTouchX;
                lastTouchX = event.getX();
                if (diff > 1) {
                    updateSpeedFromOffset();
                    if (speedChangListener != null) {
                        speedChangListener.onSpeedChangListener(speed);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setFastSpeed() {
        // Puts the thumb at the right end; onDraw clamps the offset to viewWidth minus the
        // diameter. Speed is set directly to the right-end limit of the current order.
        thumbOffset = viewWidth;
        speed = order == 0 ? minSpeed : maxSpeed;
        if (speedChangListener != null) {
            speedChangListener.onSpeedChangListener(speed);
        }
        invalidate();
    }

    public void setSlowSpeed() {
        // Puts the thumb at the left end and speed at the left-end limit of the current order.
        thumbOffset = 0;
        speed = order == 0 ? maxSpeed : minSpeed;
        if (speedChangListener != null) {
            speedChangListener.onSpeedChangListener(speed);
        }
        invalidate();
    }

    public void setOnSpeedChangListener(OnSpeedChangListener listener) {
        speedChangListener = listener;
    }

    public void setOnSpeedMoveListener(OnSpeedMoveListener listener) {
        speedMoveListener = listener;
    }

    public void setStatusText(String text) {
        statusText = text;
        invalidate();
    }

    /**
     * Listeners are not notified; only the thumb position is recomputed from the new speed.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        updateOffsetFromSpeed();
        invalidate();
    }

    public void setMax(int maxSpeed) {
        // Only the limit and the drawing change; thumbOffset keeps its value until the next size
        // change, setSpeed or drag.
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public interface OnSpeedChangListener {
        void onSpeedChangListener(int speed);
    }

    public interface OnSpeedMoveListener {
        void onSpeedMoveListener(int speed);
    }
}
