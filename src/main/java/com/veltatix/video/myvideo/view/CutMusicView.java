package com.veltatix.video.myvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.veltatix.video.base.utils.FormatUtils;
import com.veltatix.video.databinding.CutMusicViewBinding;

/**
 * Picks the part of a piece of music to use: a left and a right handle over the music's length
 * (microseconds), kept at least the minimum duration apart, and an indicator at the playing
 * position. Dragging a handle reports its value as it moves; letting go reports the part chosen.
 * With centre moving allowed, dragging between the handles moves both.
 */
public class CutMusicView extends FrameLayout {
    private final CutMusicViewBinding mBinding;
    private OnSeekBarChanged mListener;
    private long mMinDuration;
    private long mMaxDuration;
    private long mInPoint;
    private long mOutPoint;
    private int mCutLayoutWidth;
    private boolean mCanTouchCenterMove = true;
    /** 0 none, 1 left handle, 2 right handle, 3 centre */
    private int mTouched;
    private boolean mMoved;
    private float mDownX;
    private long mDownIn;
    private long mDownOut;

    public CutMusicView(Context context) {
        this(context, null);
    }

    public CutMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = CutMusicViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnSeekBarChangedListener(OnSeekBarChanged listener) {
        mListener = listener;
    }

    public void setMinDuration(long minDuration) {
        mMinDuration = minDuration;
    }

    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void setCanTouchCenterMove(boolean canTouchCenterMove) {
        mCanTouchCenterMove = canTouchCenterMove;
    }

    public void setInPoint(long inPoint) {
        mInPoint = inPoint;
    }

    public void setOutPoint(long outPoint) {
        mOutPoint = outPoint;
    }

    public void setCutLayoutWidth(int width) {
        mCutLayoutWidth = width;
    }

    /**
     * Puts the handles at the in and out points again and shows their times.
     */
    public void reLayout() {
        mBinding.leftHandle.setTranslationX(durationToLength(mInPoint));
        mBinding.rightHandle.setTranslationX(durationToLength(mOutPoint));
        mBinding.leftTime.setText(FormatUtils.microsecond2Time(mInPoint));
        mBinding.rightTime.setText(FormatUtils.microsecond2Time(mOutPoint));
        mBinding.selectMusicTime.setText(FormatUtils.microsecond2Time(mOutPoint - mInPoint));
    }

    /**
     * Moves the indicator to the playing position (microseconds).
     */
    public void setIndicator(long position) {
        mBinding.indicatorView.setTranslationX(durationToLength(position));
    }

    private float durationToLength(long duration) {
        return mMaxDuration <= 0 ? 0 : (float) mCutLayoutWidth * duration / mMaxDuration;
    }

    private long lengthToDuration(float length) {
        return mCutLayoutWidth <= 0 ? 0 : (long) (length * mMaxDuration / mCutLayoutWidth);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getPaddingStart();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float left = durationToLength(mInPoint);
                float right = durationToLength(mOutPoint);
                if (mCanTouchCenterMove && x > left + (right - left) / 4 && x < right - (right - left) / 4) {
                    mTouched = 3;
                } else {
                    mTouched = Math.abs(x - left) <= Math.abs(x - right) ? 1 : 2;
                }
                mMoved = false;
                mDownX = x;
                mDownIn = mInPoint;
                mDownOut = mOutPoint;
                return true;
            case MotionEvent.ACTION_MOVE:
                long offset = lengthToDuration(x - mDownX);
                if (mTouched == 1) {
                    mInPoint = Math.max(0, Math.min(mDownIn + offset, mOutPoint - mMinDuration));
                    if (mListener != null) {
                        mListener.onLeftValueChange(mInPoint);
                    }
                } else if (mTouched == 2) {
                    mOutPoint = Math.min(mMaxDuration, Math.max(mDownOut + offset, mInPoint + mMinDuration));
                    if (mListener != null) {
                        mListener.onRightValueChange(mOutPoint);
                    }
                } else if (mTouched == 3) {
                    long length = mDownOut - mDownIn;
                    mInPoint = Math.max(0, Math.min(mDownIn + offset, mMaxDuration - length));
                    mOutPoint = mInPoint + length;
                    if (mListener != null) {
                        mListener.onCenterTouched(mInPoint, mInPoint - mDownIn);
                    }
                }
                mMoved = mMoved || offset != 0;
                reLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouched != 0 && mListener != null) {
                    mListener.onUpTouched(mMoved, mInPoint, mOutPoint);
                }
                mTouched = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSeekBarChanged {
        void onLeftValueChange(long progressUs);

        void onRightValueChange(long progressUs);

        void onCenterTouched(long progress, long offset);

        /**
         * @param triggerActionMove whether a handle moved
         * @param lastPosUs the in point chosen
         * @param curPosUs the out point chosen
         */
        void onUpTouched(boolean triggerActionMove, long lastPosUs, long curPosUs);
    }
}
