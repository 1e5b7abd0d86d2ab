/*
 * Draws a filled ball that rests at one of three horizontal stops (left, center or right) and is
 * moved between them by a horizontal drag passed in through setMoveEvent. While the drag
 * percentage is below 1, the ball is drawn as a circle that is faded and shrunk by that
 * percentage. At 1 a drag starts: pullOffset is tracked from touchStartX, and updatePath stretches
 * the ball into a Bézier teardrop toward the pull. handleRelease switches the stop once the offset
 * passes pullThreshold and starts a short slide, which onDraw plays by redrawing itself on every
 * frame. The listener is told both the chosen stop and the fade progress.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.oblatix.library.view.R;

/**
 * 双下拉切换位置的球形view
 *
 * <p>
 * 拖动时球按偏移绘制为贝塞尔曲线变形，超过阈值后球以动画移动到左、中、右其中一个位置
 * </p>
 *
 */

public class DoublePullToRefreshBall extends View {
    public float ballRadius;//球半径
    public Paint paint;//画笔
    public float leftX;//左边选择时球心坐标
    public float centerX;//中间坐标
    public float rightX;//右边坐标
    public float centerY;//竖直居中坐标
    /**
     * Computed in setMoveEvent as the current x minus touchStartX. It is set back to 0 whenever
     * handleRelease changes the stop or moves the drag start.
     */
    public float pullOffset;//偏移基值，正数为右滑，负数为左滑
    public int currentPosition;//当前球位置
    public float pullThreshold;//拉动后位置变化的阈值
    public BallCheckListener listener;//所被选中的位置监听
    public boolean animating = false;//动画表示
    public boolean dragging = false;//拖动表示
    public static final int POSITION_LEFT = 0;//在球封面左面
    public static final int POSITION_CENTER = 1;//在中间
    public static final int POSITION_RIGHT =2;//在右面
    public float touchStartX;//touch起始位置
    public float edgePadding;//球的padding值，防止显示不全
    public float scale = 1f;//透明比例，若为1，则透明度为：255，为默认值，若为0则不显示
    public Path path;//贝塞尔曲线绘制成的path
    public long startTime;//起始时间
    /**
     * Chooses where the slide to the center stop begins: true starts from rightX and false from
     * leftX. It is also set on center-to-left moves, where onDraw does not read it.
     */
    public boolean reversing;//逆向
    /**
     * The stop coordinates depend on the view size, so they are computed once, in the first
     * onDraw. Until then centerX, leftX, rightX and centerY are all 0.
     */
    public boolean initialized = false;//初始化好了没

    public DoublePullToRefreshBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 更新球的path位置
     */
    public final void updatePath() {
        // With no offset the path keeps its previous shape; onDraw does not draw the path in that
        // case.
        if (pullOffset == 0) {
            return;
        }

        float centerX = 0;
        if (currentPosition == POSITION_LEFT) {
            centerX = leftX;
        } else if (currentPosition == POSITION_RIGHT) {
            centerX = rightX;
        } else {
            centerX = this.centerX;
        }

        float centerY = this.centerY;

        path.reset();
        path.moveTo(centerX, centerY);
        // Builds four quarter arcs. Each goes from the center out to the top or bottom and curves
        // to a side point, so the filled wedges join into one shape. 0.5522848 is the usual
        // control-point factor that makes a cubic curve approximate a quarter circle. A right pull
        // pushes the right side out by pullOffset*0.2 and pulls the left side in by
        // pullOffset*0.05: with radius 60 and offset 100, the right edge sits 80 from the center
        // and the left edge 55.
        if (pullOffset > 0) {
            float innerRadius = ballRadius - pullOffset * 0.05f;

            //右上
            path.lineTo(centerX, centerY - ballRadius);
            path.cubicTo(centerX + ballRadius * 0.5522848f, centerY - ballRadius,
                    centerX + ballRadius + pullOffset * 0.2f, centerY - ballRadius * 0.5522848f,
                    centerX + ballRadius + pullOffset * 0.2f, centerY);

            //右下
            path.lineTo(centerX, centerY);
            path.lineTo(centerX, centerY + ballRadius);
            path.cubicTo(centerX + ballRadius * 0.5522848f, centerY + ballRadius,
                    centerX + ballRadius + pullOffset * 0.2f, centerY + ballRadius * 0.5522848f,
                    centerX + ballRadius + pullOffset * 0.2f, centerY);

            //左上
            path.lineTo(centerX, centerY);
            path.lineTo(centerX, centerY - ballRadius);
            path.cubicTo(centerX - ballRadius * 0.5522848f, centerY - ballRadius,
                    centerX - innerRadius, centerY - ballRadius * 0.5522848f,
                    centerX - innerRadius, centerY);

            //左下
            path.lineTo(centerX, centerY);
            path.lineTo(centerX, centerY + ballRadius);
            path.cubicTo(centerX - ballRadius * 0.5522848f, centerY + ballRadius,
                    centerX - innerRadius, centerY + ballRadius * 0.5522848f,
                    centerX - innerRadius, centerY);
            path.lineTo(centerX, centerY);
        } else {
            // Mirrors the right-pull case for a negative offset. With radius 60 and offset -100,
            // ballRadius - pullOffset*0.2 puts the left edge 80 from the center, and innerRadius
            // is 60 - 5 = 55 on the right.
            float innerRadius = ballRadius + pullOffset * 0.05f;

            //左上
            path.lineTo(centerX, centerY - ballRadius);
            path.cubicTo(centerX - ballRadius * 0.5522848f, centerY - ballRadius,
                    centerX - (ballRadius - pullOffset * 0.2f), centerY - ballRadius * 0.5522848f,
                    centerX - (ballRadius - pullOffset * 0.2f), centerY);

            //左下
            path.lineTo(centerX, centerY);
            path.lineTo(centerX, centerY + ballRadius);
            path.cubicTo(centerX - ballRadius * 0.5522848f, centerY + ballRadius,
                    centerX - (ballRadius - pullOffset * 0.2f), centerY + ballRadius * 0.5522848f,
                    centerX - (ballRadius - pullOffset * 0.2f), centerY);

            //右上
            path.lineTo(centerX, centerY);
            path.lineTo(centerX, centerY - ballRadius);
            path.cubicTo(centerX + ballRadius * 0.5522848f, centerY - ballRadius,
                    centerX + innerRadius, centerY - ballRadius * 0.5522848f,
                    centerX + innerRadius, centerY);

            //右下
            path.lineTo(centerX, centerY);
            path.lineTo(centerX, centerY + ballRadius);
            path.cubicTo(centerX + ballRadius * 0.5522848f, centerY + ballRadius,
                    centerX + innerRadius, centerY + ballRadius * 0.5522848f,
                    centerX + innerRadius, centerY);
            path.lineTo(centerX, centerY);
        }
        Log.d("paintbeziercal",pullOffset+"");
    }

    /**
     * 开始动画
     */
    public final void startAnimation() {
        // onDraw measures the slide from startTime, so the timestamp must be taken before the
        // redraw is requested.
        animating = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    /**
     * 初始化各个参数值
     *
     * @param context getContext
     */
    public final void init(Context context) {
        // The radius, edge padding and threshold come from 20, 5 and 50 passed to Utils.dp2px; the
        // ball starts at the center stop.
        ballRadius = Utils.dp2px(context, 20.0f);
        edgePadding = Utils.dp2px(context, 5.0f);
        pullThreshold = Utils.dp2px(context, 50.0f);//拉动的大小阈值
        currentPosition = POSITION_CENTER;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.c1));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    /**
     * 拖动中根据偏移判断是否切换位置
     *
     * @param eventX 当前触摸位置
     */
    public final void handleRelease(float eventX) {
        // Runs on every drag move from setMoveEvent, not only when the finger lifts. At an end
        // stop, a pull further outward cannot move the ball, so the drag start is moved to the
        // current x and the offset restarts from zero; this return also skips the listener.
        // Example at the center stop with pullThreshold 150: touchStartX 500 and eventX 340 give
        // an offset of -160, which passes -150, so the ball goes left.
        switch (currentPosition) {
            case POSITION_LEFT:
                if (pullOffset < 0) {
                    pullOffset = 0;
                    touchStartX = eventX;
                    return;
                } else if (pullOffset > pullThreshold) {
                    currentPosition = POSITION_CENTER;
                    pullOffset = 0;
                    dragging = false;
                    reversing = false;
                    startAnimation();
                }
                break;
            case POSITION_CENTER:
                if (pullOffset < -pullThreshold) {
                    currentPosition = POSITION_LEFT;
                    pullOffset = 0;
                    reversing = true;
                    startAnimation();
                }
                if (pullOffset > pullThreshold) {
                    currentPosition = POSITION_RIGHT;
                    pullOffset = 0;
                    dragging = false;
                    reversing = false;
                    startAnimation();
                }
                break;
            case POSITION_RIGHT:
                if (pullOffset > 0) {
                    pullOffset = 0;
                    touchStartX = eventX;
                    return;
                } else if (pullOffset < -pullThreshold) {
                    currentPosition = POSITION_CENTER;
                    pullOffset = 0;
                    dragging = false;
                    reversing = true;
                    startAnimation();
                }
                break;
        }
        // Reached on every call that does not move the drag start, so the listener is told the
        // stop even when it did not change.
        if (listener != null) {
            listener.onBallChecked(currentPosition);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // getWidth and getHeight are only known after layout, so the stops are fixed on the first
        // draw. leftX and rightX keep the ball plus edgePadding inside the view.
        if (!initialized) {
            initialized = true;
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            leftX = ballRadius + edgePadding;
            rightX = getWidth() - ballRadius - edgePadding;
        }
        if (animating) {
            if (currentPosition == POSITION_LEFT) {//向左移动动画

                // The slide covers the distance between stops in about 100 ms. The position starts
                // pullThreshold*0.05 past the origin and advances by distance*elapsed/100. With
                // centerX 540, leftX 75 and threshold 150, it starts at 532.5, is at 300 after 50
                // ms, and is clamped to 75 just before 100 ms, which ends the animation.
                float position = Math.abs(leftX - centerX);
                position = centerX - pullThreshold * 0.05f - position * (System.currentTimeMillis() - startTime) / 100;
                if (position < leftX) {
                    position = leftX;
                    animating = false;
                }
                canvas.drawCircle(position, centerY, ballRadius * scale, paint);
                // Requesting another frame keeps the slide going. Once the clamp clears animating,
                // the next draw takes the resting branch.
                invalidate();

            } else if (currentPosition == POSITION_RIGHT) {//同上向右移动动画

                float position = Math.abs(rightX - centerX);
                position = centerX + pullThreshold * 0.05f + position * (System.currentTimeMillis() - startTime) / 100;
                if (position > rightX) {
                    position = rightX;
                    animating = false;
                }
                canvas.drawCircle(position, centerY, ballRadius * scale, paint);
                invalidate();

            } else if (currentPosition == POSITION_CENTER) {//这部分为从左或从右过来的动画，需要在判断一下

                if (reversing) {
                    //从右边向左边移动
                    float position = Math.abs(rightX - centerX);
                    position = rightX - pullThreshold * 0.05f - position * (System.currentTimeMillis() - startTime) / 100;
                    if (position < centerX) {
                        position = centerX;
                        animating = false;
                    }
                    canvas.drawCircle(position, centerY, ballRadius * scale, paint);
                    invalidate();
                } else {
                    //从左边向右边移动
                    float position = Math.abs(leftX - centerX);
                    position = leftX + pullThreshold * 0.05f + position * (System.currentTimeMillis() - startTime) / 100;
                    if (position > centerX) {
                        position = centerX;
                        animating = false;
                    }
                    canvas.drawCircle(position, centerY, ballRadius * scale, paint);
                    invalidate();
                }
            }
            if (listener != null) {
                // elapsed/100 is integer division on a long, so the value passed is 0 for the
                // first 99 ms, then 1, and so on.
                listener.onFadeEvent(currentPosition, (System.currentTimeMillis() - startTime) / 100);
            }
        } else {//常态下
            // The circle is drawn unless a drag is live at full scale with a nonzero offset; in
            // that case the deformed path is drawn instead.
            if (scale < 1 || !dragging || pullOffset == 0) {
                //两种情况：1,小于1  2，dragging==false或者拉动距离为0
                //常态下在当前位置绘制圆

                paint.setAlpha((int) (scale * 255));//得先对其透明度进行设置，之后再根据情况绘画
                Log.d("paintbezierpercent", "" + scale);
                // Below 0.65 the ball is hidden, but the listener still receives the fade value.
                if (scale > 0.65) {//大于0.65时才绘制圆
                    if (currentPosition == POSITION_CENTER) {
                        canvas.drawCircle(centerX, centerY, ballRadius * scale, paint);
                    } else if (currentPosition == POSITION_LEFT) {
                        canvas.drawCircle(leftX, centerY, ballRadius * scale, paint);
                    } else if (currentPosition == POSITION_RIGHT) {
                        canvas.drawCircle(rightX, centerY, ballRadius * scale, paint);
                    }
                }
                if (listener != null) {
                    listener.onFadeEvent(currentPosition, scale);
                }
            } else {//此处绘制贝塞尔曲线动画
                Log.d("paintbezierdraw", "" + pullOffset);

                canvas.drawPath(path,paint);
            }
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 设置滑动百分比
     * @param event 当前触摸位置
     * @param x 未使用
     * @param percentage 滑动百分比
     */
    public void setMoveEvent(float event , float x , float percentage) {
        // Values above 1 are clamped to 1; anything else is used as given for size and alpha.
        if (percentage > 1)
            scale = 1;
        else
            scale = percentage;

        if (scale == 1) {
            // Reaching full scale starts a drag: the current x becomes the drag start, so the
            // offset begins at 0. A move that arrives during a slide also resets the drag start
            // instead of deforming the ball.
            if (!dragging || animating) {
                //拖拽没有或动画执行中
                touchStartX = event;
                dragging = true;
                pullOffset = 0;
            } else {
                //拖拽执行中
                pullOffset = event - touchStartX;
                // handleRelease may switch stops and zero the offset before the path is rebuilt;
                // in that case updatePath returns early.
                handleRelease(event);
                updatePath();
            }
        } else {
            // Dropping below full scale ends the drag, so a new drag start is taken the next time
            // the scale reaches 1.
            dragging = false;
        }
        invalidate();
    }


    public void setOnBallCheckListener(BallCheckListener listener) {
        this.listener = listener;
    }

    /**
     * 选中监听方法，一种为选中，一种为根据滑动的渐执行的方法
     */
    public interface BallCheckListener {
        void onBallChecked(int position);

        /**
         * percentage is the scale while resting or dragging, or whole tenths of a second elapsed
         * during a slide.
         */
        void onFadeEvent(int position, float percentage);
    }

}
