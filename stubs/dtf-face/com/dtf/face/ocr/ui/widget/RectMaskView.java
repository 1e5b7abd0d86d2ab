package com.dtf.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the SDK's mask: dims the view but for a centred card-shaped rectangle (85.6 x 54
 * mm, 80 % of the width).
 */
public class RectMaskView extends View {
    private final Paint paint = new Paint();

    public RectMaskView(Context context) {
        super(context);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public float getRectWidth() {
        return getWidth() * 0.8f;
    }

    public float getRectHeigth() {
        return getRectWidth() * 54f / 85.6f;
    }

    public float getRectLeft() {
        return (getWidth() - getRectWidth()) / 2f;
    }

    public float getRectTop() {
        return (getHeight() - getRectHeigth()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = getRectLeft(), t = getRectTop(), r = l + getRectWidth(), b = t + getRectHeigth();
        canvas.drawRect(0, 0, getWidth(), t, paint);
        canvas.drawRect(0, b, getWidth(), getHeight(), paint);
        canvas.drawRect(0, t, l, b, paint);
        canvas.drawRect(r, t, getWidth(), b, paint);
    }
}
