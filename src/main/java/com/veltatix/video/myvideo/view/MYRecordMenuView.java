package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.veltatix.video.R;

/**
 * The voice-over menu: one button that starts the recording and, tapped again, ends it; the
 * listener records.
 */
public class MYRecordMenuView extends TextView {
    private OnRecordListener mListener;
    private boolean mRecording;

    public MYRecordMenuView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.record_start);
        setOnClickListener(v -> {
            mRecording = !mRecording;
            setText(mRecording ? R.string.record_stop : R.string.record_start);
            if (mListener != null) {
                if (mRecording) {
                    mListener.onRecordStart();
                } else {
                    mListener.onRecordEnd();
                }
            }
        });
    }

    public void setListener(OnRecordListener listener) {
        mListener = listener;
    }

    public interface OnRecordListener {
        void onRecordStart();

        void onRecordEnd();
    }
}
