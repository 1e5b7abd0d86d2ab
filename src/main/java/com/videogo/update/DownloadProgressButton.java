package com.videogo.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The update screen's button: while a download runs it fills from the left with the progress
 * (0..100) and shows the percentage.
 */
public class DownloadProgressButton extends Button {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#802B7BE5"));
    }

    /** -1 ends the progress display. */
    public void setProgress(int progress) {
        this.progress = Math.min(progress, 100);
        if (progress >= 0) {
            setText(this.progress + "%");
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
