/*
 * Draws a circular progress ring: a full background circle, a clockwise arc from 12 o'clock, and
 * optionally the whole-number percentage centred inside. The arc's sweep is progress over
 * maxProgress. Colours, sizes, the maximum and text visibility are read once from styled
 * attributes in the constructor. setProgress clamps the value and asks for a redraw only when it
 * changes. One Paint is reused for ring, arc and text, so onDraw resets its style and colour
 * before each part.
 */
package com.pelrorex.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.pelrorex.device.R;

import java.util.concurrent.atomic.AtomicInteger;

public class RoundProgressBar extends View {
    public int backgroundColor;
    public int progressColor;
    public int textColor;
    public float textSize;
    public float roundWidth;
    public int maxProgress;
    public boolean showText;
    /**
     * Because the value lives in an AtomicInteger and redraws go through postInvalidate,
     * setProgress may run off the UI thread while onDraw reads it.
     */
    public AtomicInteger progress = new AtomicInteger(0);
    /**
     * Bounds of the progress arc, refilled on every onDraw from the current width.
     */
    public final RectF arcRect = new RectF();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values resolve from attrs, then the defStyle attribute, then the Progressbar_Round
        // style, so the literal defaults below apply only when none of these sets the attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyle, R.style.Progressbar_Round);
        backgroundColor = typedArray.getColor(R.styleable.RoundProgressBar_backgroundColor, 0);
        progressColor = typedArray.getColor(R.styleable.RoundProgressBar_progressColor, 0);
        textColor = typedArray.getColor(R.styleable.RoundProgressBar_textColor, 0);
        textSize = typedArray.getDimension(R.styleable.RoundProgressBar_textSize, 0);
        roundWidth = typedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 0);
        maxProgress = typedArray.getInteger(R.styleable.RoundProgressBar_maxProgress, 0);
        showText = typedArray.getBoolean(R.styleable.RoundProgressBar_showText, true);
        // Returns the TypedArray to its pool; it must not be read after this.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, and the same value serves as both x and y of the centre.
        int centre = getWidth() / 2;
        // The radius is pulled in by half the stroke so the ring stays inside the view; for
        // example, width 200 and roundWidth 20 give centre 100 and radius 90.
        int radius = (int) (centre - roundWidth / 2);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        canvas.drawCircle(centre, centre, radius, paint);

        // Integer division truncates, so progress 1 of max 3 shows 33. maxProgress must be
        // non-zero here and on the sweep line below.
        int percent = (progress.get() * 100 / maxProgress);

        // The square bounds wrap the same circle as the background, so the arc lies exactly on the
        // ring.
        arcRect.top = arcRect.left = centre - radius;
        arcRect.bottom = arcRect.right = centre + radius;

        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Progress 25 of max 100 gives 90, and the start angle -90 makes that a quarter turn
        // clockwise from the top.
        int sweepAngle = progress.get() * 360 / maxProgress;
        canvas.drawArc(arcRect, -90, sweepAngle, false, paint);

        if (showText) {
            // Zero stroke width and FILL switch the shared paint from ring drawing to solid text.
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Typeface.DEFAULT);

            String text = percent + "%";
            // x subtracts half the measured width; y puts the baseline half the text size below
            // the centre, so the glyphs sit roughly centred.
            canvas.drawText(text, centre - paint.measureText(text) / 2f, centre + textSize / 2f, paint);
        }
    }

    /**
     * Out-of-range input is clamped into [0, maxProgress]; for example, 150 with max 100 becomes
     * 100, and -5 becomes 0.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }
        // Compares after clamping, so repeated or over-range calls that end at the current value
        // trigger no redraw.
        if (progress != this.progress.get()) {
            this.progress.set(progress);
            postInvalidate();
        }
    }


}
