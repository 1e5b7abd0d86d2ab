package com.videogo.ysmp.widget.selector.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The mini-program pickers' wheel: the app's wheel, with a unit drawn beside the middle row.
 */
public class WheelView extends com.videogo.widget.selector.wheel.WheelView {

    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String unit;
    private float unitOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        unitPaint.setColor(Color.BLACK);
    }

    @Override
    public WheelAdapter getAdapter() {
        return (WheelAdapter) super.getAdapter();
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        super.addChangingListener((wheel, oldValue, newValue) -> listener.onChanged(this, oldValue, newValue));
    }

    /**
     * Shows the unit to the right of the middle row, offset dp from the wheel's centre.
     */
    public void setUnit(String unit, int offset) {
        this.unit = unit;
        this.unitOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unit != null && !unit.isEmpty()) {
            float y = getHeight() / 2f - (unitPaint.descent() + unitPaint.ascent()) / 2;
            canvas.drawText(unit, getWidth() / 2f + unitOffset, y, unitPaint);
        }
    }
}
