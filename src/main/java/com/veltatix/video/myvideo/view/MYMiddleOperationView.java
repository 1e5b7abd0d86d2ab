package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.FormatUtils;

/**
 * The bar between the preview and the timeline: the play/pause button and the current time over
 * the project's length.
 */
public class MYMiddleOperationView extends LinearLayout {
    private final TextView mPlayView;
    private final TextView mTimeView;

    public MYMiddleOperationView(Context context) {
        this(context, null);
    }

    public MYMiddleOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPlayView = new TextView(context);
        mPlayView.setTextColor(0xFFFFFFFF);
        mTimeView = new TextView(context);
        mTimeView.setTextColor(0xFFFFFFFF);
        addView(mPlayView);
        addView(mTimeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTimeView.setGravity(Gravity.END);
        updatePlayState(false);
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        mPlayView.setOnClickListener(listener);
    }

    public void updatePlayState(boolean playing) {
        mPlayView.setText(playing ? R.string.editor_pause : R.string.editor_play);
    }

    /**
     * Times in microseconds.
     */
    public void updateTime(long position, long duration) {
        mTimeView.setText(FormatUtils.microsecond2Time(position) + "/" + FormatUtils.microsecond2Time(duration));
    }
}
