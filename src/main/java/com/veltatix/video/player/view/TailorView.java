package com.veltatix.video.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veltatix.video.engine.view.MultiThumbnailSequenceView;
import com.veltatix.video.player.view.bean.TailorClip;

import java.util.ArrayList;

/**
 * Picks a part of fixed length (the clip's limit) from a clip: the clip's strip scrolls under a
 * window in the middle that is the part's length, and a line in the window shows the playback
 * position while the part plays.
 */
public class TailorView extends FrameLayout {
    /**
     * The window's share of the view's width.
     */
    private static final float WINDOW_SHARE = 0.6f;
    /**
     * Playing, as the callers count states; 1 is stopped.
     */
    private static final int STATE_PLAYING = 0;
    private final MultiThumbnailSequenceView2 mSequenceView;
    private final Paint mWindowPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private TailorClip mTailorClip;
    private int mState = 1;
    private long mPlayOffset;

    public TailorView(Context context) {
        this(context, null);
    }

    public TailorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mSequenceView = new MultiThumbnailSequenceView2(context);
        addView(mSequenceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWindowPaint.setStyle(Paint.Style.STROKE);
        mWindowPaint.setStrokeWidth(6);
        mWindowPaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setColor(Color.parseColor("#FFF5A623"));
    }

    public void setOnScrollListener(MultiThumbnailSequenceView2.OnScrollListener listener) {
        mSequenceView.setOnScrollListener(listener);
    }

    public void setTailorClip(TailorClip tailorClip) {
        mTailorClip = tailorClip;
        layoutClip();
    }

    public double getPixelPerMicrosecond() {
        return mSequenceView.getPixelPerMicrosecond();
    }

    /**
     * Shows the playback position: stamp on the timeline, startTime where the part starts.
     */
    public void seekToPosition(long stamp, int flags, long startTime) {
        mPlayOffset = Math.max(0, stamp - startTime);
        invalidate();
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After this layout pass: the strip measured during it would keep its old width.
        post(this::layoutClip);
    }

    private float windowWidth() {
        return getWidth() * WINDOW_SHARE;
    }

    private float windowLeft() {
        return (getWidth() - windowWidth()) / 2;
    }

    /**
     * The window spans the limit, so the strip's scale follows from the two; the strip is padded
     * so that it can scroll from the clip's start to its end through the window.
     */
    private void layoutClip() {
        if (mTailorClip == null || getWidth() == 0 || mTailorClip.getLimitLength() <= 0) {
            return;
        }
        mSequenceView.setPixelPerMicrosecond(windowWidth() / mTailorClip.getLimitLength());
        mSequenceView.setStartPadding((int) windowLeft());
        mSequenceView.setEndPadding((int) windowLeft());
        MultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new MultiThumbnailSequenceView.ThumbnailSequenceDesc();
        desc.mediaFilePath = mTailorClip.getFilePath();
        desc.trimIn = mTailorClip.getTrimIn();
        desc.trimOut = mTailorClip.getTrimOut();
        desc.inPoint = 0;
        desc.outPoint = Math.max(0, mTailorClip.getTrimOut() - mTailorClip.getTrimIn());
        ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> descs = new ArrayList<>();
        descs.add(desc);
        mSequenceView.setThumbnailSequenceDescArray(descs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = windowLeft();
        canvas.drawRect(left, 0, left + windowWidth(), getHeight(), mWindowPaint);
        if (mState == STATE_PLAYING && mTailorClip != null && mTailorClip.getLimitLength() > 0) {
            float x = left + windowWidth() * Math.min(1f, (float) mPlayOffset / mTailorClip.getLimitLength());
            canvas.drawLine(x, 0, x, getHeight(), mLinePaint);
        }
    }
}
