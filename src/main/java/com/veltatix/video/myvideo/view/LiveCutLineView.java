package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veltatix.video.base.utils.SizeUtils;

/**
 * The cover line that the live-photo cut drags over the thumbnails: a white bar in the middle of
 * the view, whose background fills the view less the margins set (which keep it inside the span).
 */
public class LiveCutLineView extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginBottom;

    public LiveCutLineView(Context context) {
        this(context, null);
    }

    public LiveCutLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(0x66FFFFFF);
        mLinePaint.setColor(0xFFFFFFFF);
    }

    public void setBackgroundMargin(int left, int top, int right, int bottom) {
        setBackgroundMargin(left, top, right, bottom, true);
    }

    /**
     * @param update whether to draw again now; the caller lays the view out again otherwise
     */
    public void setBackgroundMargin(int left, int top, int right, int bottom, boolean update) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
        if (update) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(mMarginLeft, mMarginTop, getWidth() - mMarginRight, getHeight() - mMarginBottom);
        canvas.drawRect(mRect, mBackgroundPaint);
        float half = SizeUtils.dp2px(1.5f);
        float centerX = getWidth() / 2f;
        mRect.set(centerX - half, 0, centerX + half, getHeight());
        canvas.drawRoundRect(mRect, half, half, mLinePaint);
    }
}
