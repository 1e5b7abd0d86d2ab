package com.oblatix.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line that sweeps down the scanning area while a scan runs.
 */
public class ScanAnimView extends View {

    private static final long SWEEP_MS = 2000L;

    private final Paint linePaint = new Paint();

    public ScanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fraction = (System.currentTimeMillis() % SWEEP_MS) / (float) SWEEP_MS;
        float y = getHeight() * fraction;
        canvas.drawLine(0, y, getWidth(), y, linePaint);
        postInvalidateDelayed(16);
    }
}
