package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.base.view.HorizontalSeekBar;

/**
 * An audio clip's fade in and fade out (layout fragment_audio_fade): the left handle of the bar is
 * the fade in, the right one the fade out, both in milliseconds of the clip's trimmed length. The
 * listener hears the lengths in microseconds, the clip's unit, when a handle is let go.
 */
public class EditChangeTransitionView extends FrameLayout {
    private final HorizontalSeekBar mSeekBar;
    private final TextView mTvFadeIn;
    private final TextView mTvFadeOut;
    private TransitionChangeListener mListener;

    public EditChangeTransitionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fragment_audio_fade, this);
        mSeekBar = findViewById(R.id.seek_bar);
        mTvFadeIn = findViewById(R.id.tv_fade_in);
        mTvFadeOut = findViewById(R.id.tv_fade_out);
        mSeekBar.setTransformText(1000, 1);
        mSeekBar.setLeftMoveIcon(R.mipmap.icon_animation_in);
        mSeekBar.setRightMoveIcon(R.mipmap.icon_animation_out);
        mSeekBar.setOnRangeListener(new HorizontalSeekBar.onRangeListener() {
            @Override
            public void onRange(float leftValue, float rightValue) {
                showDurations(leftValue, rightValue);
            }

            @Override
            public void onLeftScrollEnd(float times) {
                if (mListener != null) {
                    mListener.onFadeInChanged((long) (times * 1000000));
                }
            }

            @Override
            public void onRightScrollEnd(float times) {
                if (mListener != null) {
                    mListener.onFadeOutChanged((long) (times * 1000000));
                }
            }
        });
    }

    /**
     * The clip's trimmed length in milliseconds.
     */
    public void setSeekBarMax(int max) {
        mSeekBar.setMaxProgress(max);
    }

    /**
     * The clip's fades, in microseconds.
     */
    public void setProgress(long fadeIn, long fadeOut) {
        mSeekBar.setLeftProgress((int) (fadeIn / 1000), false);
        mSeekBar.setRightProgress((int) (fadeOut / 1000));
        showDurations(fadeIn / 1000000f, fadeOut / 1000000f);
    }

    private void showDurations(float fadeIn, float fadeOut) {
        mTvFadeIn.setText(String.format("%.1fs", fadeIn));
        mTvFadeOut.setText(String.format("%.1fs", fadeOut));
    }

    public void setListener(TransitionChangeListener listener) {
        mListener = listener;
    }

    public interface TransitionChangeListener {
        void onFadeInChanged(long duration);

        void onFadeOutChanged(long duration);
    }
}
