/*
 * Draws one pill-shaped indicator item: onDraw builds a rounded rectangle as long as the height
 * plus rectWidth, anchored right, centred or left by location, and setRectWidth redraws so
 * animations can drive the length.
 */
package com.videogo.widget.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BannerItemView extends View {

    public static final String TAG = BannerItemView.class.getSimpleName();
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public float rectWidth;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    /**
     * Defaults to CENTER; the three-argument constructor takes the alignment BannerIndicator
     * passes in.
     */
    public int location = 0;

    public BannerItemView(Context context, int location, int color) {
        this(context,color);
        this.location = location;
    }

    public BannerItemView(Context context, int color) {
        super(context);
        paint.setColor(color);
    }

    public BannerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#CCCCCC"));
    }

    public int getLocation() {
        return location;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (location){
            case LEFT:
                // Right edge stays fixed and the pill grows leftward: width 12, height 4,
                // rectWidth 8 puts the left edge at 0.
                rect.left = getWidth() - getHeight() - rectWidth;
                rect.right = getWidth();
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            case CENTER:
                // Adds rectWidth on each side of a height-wide core, so rectWidth 4 in a 12-wide
                // view spans 0 to 12.
                rect.left = getWidth()/2 - getHeight()/2 - rectWidth;
                rect.right = getWidth()/2 + getHeight()/2 + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            case RIGHT:
                rect.left = 0;
                rect.right = getHeight() + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
        }
        // Half-height corner radius gives round ends; at rectWidth 0 the shape is a circle.
        canvas.drawRoundRect(rect, getHeight()/2, getHeight()/2, paint);
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }
}
