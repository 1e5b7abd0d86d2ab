package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with its value shown above it; an IntToTextFunction turns the progress into the text shown.
 */
public class MYSeekBarTopTextView extends LinearLayout {
    private final TextView mTopText;
    private final SeekBar mSeekBar;
    private IntToTextFunction mIntToTextFunction;
    private OnSeekBarListener mListener;

    public MYSeekBarTopTextView(Context context) {
        this(context, null);
    }

    public MYSeekBarTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTopText = new TextView(context);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mTopText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateText(progress);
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
                    mListener.onStopTrackingTouch(seekBar.getProgress(), mTopText.getText().toString());
                }
            }
        });
        updateText(mSeekBar.getProgress());
    }

    private void updateText(int progress) {
        mTopText.setText(mIntToTextFunction == null ? String.valueOf(progress) : mIntToTextFunction.parseIntToText(progress));
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
        updateText(mSeekBar.getProgress());
    }

    public void setIntToTextFunction(IntToTextFunction function) {
        mIntToTextFunction = function;
        updateText(mSeekBar.getProgress());
    }

    public void setOnSeekBarChangeListener(OnSeekBarListener listener) {
        mListener = listener;
    }

    public interface IntToTextFunction {
        String parseIntToText(int progress);
    }

    public interface OnSeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(int progress, String text);
    }
}
