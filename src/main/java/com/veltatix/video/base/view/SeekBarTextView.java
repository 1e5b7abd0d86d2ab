package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A seek bar with a text beside it that shows the value: each step is a tenth of a unit, shown
 * with the suffix (progress 5 with suffix "s" reads "0.5s"). Progress runs from the minimum to
 * the maximum.
 */
public class SeekBarTextView extends LinearLayout {
    private final SeekBar mSeekBar;
    private final TextView mTextView;
    private int mMinProgress;
    private String mSuffix = "";
    private OnSeekBarListener mListener;

    public SeekBarTextView(Context context) {
        this(context, null);
    }

    public SeekBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSeekBar = new SeekBar(context);
        mTextView = new TextView(context);
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < mMinProgress) {
                    seekBar.setProgress(mMinProgress);
                    return;
                }
                setProgressTextVisible(progress);
                if (mListener != null) {
                    mListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(seekBar.getProgress());
                }
            }
        });
    }

    public void setListener(OnSeekBarListener listener) {
        mListener = listener;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix == null ? "" : suffix;
    }

    public void setMinProgress(int minProgress) {
        mMinProgress = minProgress;
    }

    public void setMaxProgress(int maxProgress) {
        mSeekBar.setMax(maxProgress);
    }

    public int getMaxProgress() {
        return mSeekBar.getMax();
    }

    /**
     * The position as a float, so that a share of the maximum is not cut to a whole number.
     */
    public float getProgress() {
        return mSeekBar.getProgress();
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(Math.max(progress, mMinProgress));
    }

    /**
     * Shows the text for the given progress.
     */
    public void setProgressTextVisible(int progress) {
        mTextView.setVisibility(VISIBLE);
        mTextView.setText(String.format(Locale.US, "%.1f", progress / 10f) + mSuffix);
    }

    public interface OnSeekBarListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(int progress);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
