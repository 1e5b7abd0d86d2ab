package com.veltatix.video.engine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling strip of a track's clips laid out on the time axis (pixelPerMicrosecond pixels a
 * microsecond), padded at both ends. Frames are not decoded here: each clip shows as a block.
 */
public class MultiThumbnailSequenceView extends HorizontalScrollView {
    private static final int[] CLIP_COLORS = {Color.parseColor("#FF3A6EA5"), Color.parseColor("#FF5B8DC9")};
    private final List<ThumbnailSequenceDesc> mDescArray = new ArrayList<>();
    private final SequenceContent mContent;
    private double mPixelPerMicrosecond = 0.0001;
    private int mStartPadding;
    private int mEndPadding;
    private int mThumbnailImageFillMode;
    private OnScrollChangeListener mOnScrollChangeListener;

    public MultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public MultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContent = new SequenceContent(context);
        addView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setStartPadding(int startPadding) {
        mStartPadding = startPadding;
        mContent.requestLayout();
    }

    public void setEndPadding(int endPadding) {
        mEndPadding = endPadding;
        mContent.requestLayout();
    }

    public double getPixelPerMicrosecond() {
        return mPixelPerMicrosecond;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        mPixelPerMicrosecond = pixelPerMicrosecond;
        mContent.requestLayout();
        mContent.invalidate();
    }

    /**
     * 0 stretches a frame over its block, 1 crops it to fill; kept for the frames' drawing.
     */
    public void setThumbnailImageFillMode(int mode) {
        mThumbnailImageFillMode = mode;
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> descArray) {
        mDescArray.clear();
        if (descArray != null) {
            mDescArray.addAll(descArray);
        }
        mContent.requestLayout();
        mContent.invalidate();
    }

    public void setOnScrollChangeListenser(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(this, l, firstVisibleClip(l));
        }
    }

    /**
     * The index of the clip at the left edge for the scroll position, or -1 before the first.
     */
    private int firstVisibleClip(int scrollX) {
        double time = (scrollX - mStartPadding) / mPixelPerMicrosecond;
        for (int i = 0; i < mDescArray.size(); i++) {
            if (time < mDescArray.get(i).outPoint) {
                return time < mDescArray.get(i).inPoint ? i - 1 : i;
            }
        }
        return mDescArray.size() - 1;
    }

    private long sequenceDuration() {
        long duration = 0;
        for (ThumbnailSequenceDesc desc : mDescArray) {
            duration = Math.max(duration, desc.outPoint);
        }
        return duration;
    }

    private class SequenceContent extends View {
        private final Paint mPaint = new Paint();

        SequenceContent(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = mStartPadding + (int) Math.round(sequenceDuration() * mPixelPerMicrosecond) + mEndPadding;
            setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < mDescArray.size(); i++) {
                ThumbnailSequenceDesc desc = mDescArray.get(i);
                mPaint.setColor(CLIP_COLORS[i % CLIP_COLORS.length]);
                float left = mStartPadding + (float) (desc.inPoint * mPixelPerMicrosecond);
                float right = mStartPadding + (float) (desc.outPoint * mPixelPerMicrosecond);
                canvas.drawRect(left, 0, right, getHeight(), mPaint);
            }
        }
    }

    /**
     * One clip of the sequence: its file, the part of it used (trim) and where it sits (in/out).
     */
    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;
        public boolean onlyDecodeKeyFrame;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(MultiThumbnailSequenceView view, int currentScrollX, int firstImagePosition);
    }
}
