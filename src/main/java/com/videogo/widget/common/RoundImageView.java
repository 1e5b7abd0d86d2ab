/*
 * Shows an image clipped to a rounded rectangle whose four corner radii come from XML, with a 10px
 * fallback, or from setRadius. onLayout stores the view's size and bounds, and onDraw rebuilds the
 * clip path from those bounds and the radii on every draw. Clipping is skipped while either side
 * is 20px or smaller, which also covers the time before the first layout, when the size is still
 * 0. setRadius does not redraw, so new radii appear at the next draw.
 */
package com.videogo.widget.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblatix.library.view.R;

/**
 * 圆角ImageView
 *
 */

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public float viewWidth;        // 控件的宽
    public float viewHeight;       // 控件的高
    /**
     * This is compared with the width and height, not used as a radius; for example, a 20x100 view
     * is drawn unclipped because 20 is not greater than 20.
     */
    public float minRadius = 20;  // 控件小于一定宽高时，不显示圆角
    /**
     * The fallback radius in pixels, since getDimension returns pixels.
     */
    public final float defaultRadius = 10;  // 圆角半径
    public Path clipPath;   // 进行裁剪的Path
    public float[] radii;   // 圆角半径
    /**
     * Stays null until the first layout; the size check in onDraw keeps it from being used before
     * then.
     */
    public RectF bounds;    // 边界

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Before API 18, hardware drawing does not support clipPath, so those versions draw in
        // software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // 获取圆角半径
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension converts dp or sp attribute values into pixels.
        float topLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_top_left_radius, defaultRadius);
        float topRightRadius = typedArray.getDimension(R.styleable.RoundImageView_top_right_radius, defaultRadius);
        float bottomLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_bottom_left_radius, defaultRadius);
        float bottomRightRadius = typedArray.getDimension(R.styleable.RoundImageView_bottom_right_radius, defaultRadius);
        typedArray.recycle();

        // 进行裁剪的Path
        clipPath = new Path();
        // 圆角半径，顺序为左上、右上、右下、左下
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
    }

    /**
     * 进行绘制
     *
     * @param canvas Canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (viewHeight > minRadius && viewWidth > minRadius) {
            //  进行裁剪
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            // Only this view's onDraw, including the image, is clipped; the background is drawn
            // earlier by View.draw and is not.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 获取View的宽与高
        viewWidth = getWidth();
        viewHeight = getHeight();
        // A new rectangle on each layout keeps the clip in step with the current size.
        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    /**
     * 设置圆角半径
     *
     * @param top    左上角的圆角半径
     * @param right  右上角的圆角半径
     * @param bottom 右下角的圆角半径
     * @param left   左下角的圆角半径
     */
    public void setRadius(float top, float right, float bottom, float left) {
        // Each corner gets equal x and y radii, in the order top-left, top-right, bottom-right,
        // bottom-left; call invalidate to see the change at once.
        radii = new float[]{top, top, right, right, bottom, bottom, left, left};
    }
}
