/*
 * Draws a round capture button: a base ring, a progress arc over it, and a centre shape chosen by
 * the capture state. A small filled circle shows for photo, a red filled circle for start-record,
 * and a rounded square for recording. Callers drive it through setProgress and setState, which
 * clamp or reset progress and request a redraw. The colour and width setters only store values,
 * which take effect on the next draw.
 */
package com.pelrorex.flutter.plugins.native_capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.videogo.util.CommonUtils;

/**
 * 圆形进度条
 */
public class CaptureProgressBar extends View {
    /**
     * State values read by onDraw to choose the centre shape; setState resets progress for the
     * first two.
     */
    public static final int STATE_START_PHOTO = 0;  //初试的状态
    public static final int STATE_START_RECORD = 1;  //开始录制
    public static final int STATE_RECORDING = 2;  //正在录制
    private Paint paint;
    private int roundColor;  //没进度的圆环的颜色
    private int roundProgressColor;  //有进度的圆环的颜色
    /**
     * Stroke width in pixels, shared by the base ring and the progress arc; it also shrinks the
     * centre shapes.
     */
    private float roundWidth;  //圆环的宽度并不是指圆环的半径或直径
    /**
     * Progress scale; the arc sweep is 360 * progress / max degrees.
     */
    private float max;  //进度条的最大值，就是相当于总进度
    private float progress;  //当前进度
    private int state;  //当前拍摄工作的状态
    private int roundRectRadius;  // 内部矩形的圆角半径
    private int roundSpace;  // 内部圆形与外面圆环的空格宽度
    private RectF progressRect;  //进度圆弧的外接矩形
    private RectF innerRect;  //内部矩形的实际圆角矩形的大小


    public CaptureProgressBar(Context context) {
        this(context, null);
    }

    public CaptureProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据
     **/
    private void init(Context context) {
        // One Paint is reused for every shape, so each drawing step resets style, colour and width
        // before drawing.
        paint = new Paint();
        roundColor = Color.parseColor("#FFFFFF");
        roundProgressColor = Color.parseColor("#F02C38");
        // Default sizes are pixel values from CommonUtils.dip2px, so they follow the device
        // density.
        roundWidth = CommonUtils.dip2px(context, 7f);
        max = 100;
        state = STATE_START_PHOTO;
        roundRectRadius = CommonUtils.dip2px(context, 5f);
        roundSpace = CommonUtils.dip2px(context, 1f);

        // Rects are allocated once and refilled in onDraw to avoid per-frame allocation.
        progressRect = new RectF();
        innerRect = new RectF();
    }


    //几个获取属性的方法
    public int getCircleColor() {
        return roundColor;
    }

    public int getCircleProgressColor() {
        return roundProgressColor;
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getState() {
        return state;
    }

    /**
     * 画出内部小圆形、最外圆形以及刻录进度的扇形
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(roundProgressColor);  //设置进度的颜色
        progressRect.left = progressRect.top = centre - radius;
        progressRect.right = progressRect.bottom = centre + radius;
        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at 270 degrees, the top, and runs clockwise; with progress 25 of max 100
        // it sweeps 90 degrees. Its rect is 7..193 in the example.
        canvas.drawArc(progressRect, 270, 360 * progress / max, false, paint);  //根据进度画圆弧


        switch (state) {
            case STATE_START_PHOTO:
                /**
                 *  画圆心小圆
                 */
                //设置得比圆环的内容更小一点
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(roundColor);
                // The photo circle sits inside the ring's inner edge with a roundSpace gap; in the
                // example, with roundSpace 2, it is 93 - 7 - 2 = 84.
                canvas.drawCircle(centre, centre, (int) (radius - roundWidth / 2 - roundSpace), paint); //画出圆
                break;
            case STATE_START_RECORD:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(roundProgressColor);
                // Start-record uses a fixed 3-pixel gap instead of roundSpace.
                canvas.drawCircle(centre, centre, (int) (radius - roundWidth / 2 - 3), paint); //画出圆
                break;
            case STATE_RECORDING:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(roundProgressColor);
                // 画出周正的矩形
                innerRect.left = radius / 2f + roundWidth /2;
                innerRect.top = innerRect.left;
                innerRect.right = 2 * centre - radius / 2f - roundWidth /2;
                innerRect.bottom = innerRect.right;
                canvas.drawRoundRect(innerRect, roundRectRadius, roundRectRadius, paint);
                break;
        }
    }

    /**
     * 设置进度条未完成的颜色
     */
    public void setCircleColor(int roundColor) {
        this.roundColor = roundColor;
    }

    /**
     * 设置进度条已完成的颜色
     */
    public void setCircleProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    /**
     * 设置进度的最大值
     */
    public void setMax(int max) {
        // Zero is accepted and only negatives are rejected; progress already set is not re-clamped
        // here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置本次拍摄已进行的时间
     */
    public void setProgress(float progress) {
        // Values are clamped into [0, max]; with max 100, an input of 130 stores 100 and an input
        // of -5 stores 0.
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress >  this.max ?  this.max : progress;
        /**
         * 此为线程安全地控件刷新
         */
        postInvalidate();
    }

    /**
     * 设置圆环的宽度
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }


    /**
     * 设置当前拍摄工作的状态
     */
    public void setState(int state) {
        this.state = state;
        // Progress is kept only when entering STATE_RECORDING, so the arc disappears when the view
        // returns to photo or start-record.
        if (STATE_START_PHOTO == state || STATE_START_RECORD == state){
           this.progress = 0;
        }

        postInvalidate();
    }
}
