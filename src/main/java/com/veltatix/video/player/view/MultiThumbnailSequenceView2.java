package com.veltatix.video.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.veltatix.video.engine.view.MultiThumbnailSequenceView;

/**
 * The clip strip that tells its scrolling as it goes: each move, the user starting to drag
 * (seeking) and the strip coming to rest.
 */
public class MultiThumbnailSequenceView2 extends MultiThumbnailSequenceView {
    private static final int STOP_CHECK_DELAY = 100;
    private OnScrollListener mOnScrollListener;
    private boolean mTouching;
    private int mLastCheckedX = -1;
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (mTouching) {
                return;
            }
            if (getScrollX() == mLastCheckedX) {
                mLastCheckedX = -1;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStopped();
                }
            } else {
                mLastCheckedX = getScrollX();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public MultiThumbnailSequenceView2(Context context) {
        super(context);
    }

    public MultiThumbnailSequenceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            if (mOnScrollListener != null) {
                mOnScrollListener.onSeekingTimeline();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            mLastCheckedX = getScrollX();
            postDelayed(mStopCheck, STOP_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScrollChanged(int scrollX, int scrollY);

        void onScrollStopped();

        void onSeekingTimeline();
    }
}
