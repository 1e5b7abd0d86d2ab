package com.videogo.widget.popmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oblatix.library.view.R;

/**
 * Displays a triangle, pointing up or down.
 */
public class TriangleIndicatorView extends View {

    /** The width of the base of the triangle */
    public int indicatorWidth    = 16;

    /** The height of the triangle */
    public int indicatorHeight   = 8;

    /** The color of the triangle */
    public int color             = getResources().getColor(R.color.white);

    /** Whether the triangle will be pointing up or down */
    public boolean pointingUp    = true;

    public TriangleIndicatorView(Context context) {
        super(context);
        initSizes();
    }

    public TriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    /**
     * Convert dp to px.
     * 
     * @param context
     *            The context used to read the display density.
     * @param dp
     *            The dp amount.
     * @return The px amount.
     */
    public final int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 8 dp at density 1.3125 gives
        // 10.5, stored as 11.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Convert the default sizes from dp to px.
     */
    public final void initSizes() {
        // Scales the fields in place, so each call multiplies them by the density again; only the
        // constructors call it here. Field initializers have already run, so this starts from 16
        // by 8 dp.
        indicatorWidth = dpToPx(getContext(), indicatorWidth);
        indicatorHeight = dpToPx(getContext(), indicatorHeight);
    }

    /**
     * Get the height of the triangle in pixels.
     * 
     * @return The height of the triangle in pixels.
     */
    public int getRealHeight() {
        return indicatorHeight;
    }

    /**
     * Get the width of the triangle base in pixels.
     * 
     * @return The width of the triangle base in pixels.
     */
    public int getRealWidth() {
        return indicatorWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        Path trianglePath = new Path();
        if (pointingUp) {
            // Create a triangle with the top point up.
            trianglePath.moveTo(indicatorWidth /2, 0);
            trianglePath.lineTo(0, indicatorHeight);
            trianglePath.lineTo(indicatorWidth, indicatorHeight);
        } else {
            // Create a triangle with the top point down.
            trianglePath.moveTo(0, 0);
            trianglePath.lineTo(indicatorWidth, 0);
            // Integer halving keeps the tip on a whole pixel, so an odd width such as 33 puts it
            // at 16, half a pixel left of centre.
            trianglePath.lineTo(indicatorWidth/2, indicatorHeight);
        }
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view sizes itself to the triangle by editing its layout params after the parent has
        // placed it, so the new size applies on a later layout pass.
        getLayoutParams().height = indicatorHeight;
        getLayoutParams().width = indicatorWidth;
    }

    /**
     * Set the color of the triangle.
     * 
     * @param color
     *            The triangle color.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Set the orientation of the triangle - pointing up or pointing down.
     * 
     * @param pointingUp
     *            Whether the triangle will point up.
     */
    public void setOrientation(boolean pointingUp) {
        this.pointingUp = pointingUp;
        invalidate();
    }

}
