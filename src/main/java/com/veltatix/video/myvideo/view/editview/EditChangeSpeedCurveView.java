package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.bean.ChangeSpeedCurveInfo;

/**
 * The editor of a clip's curve speed (the curve layout view_edit_atomic_curve): the clip's curve
 * when it already has this preset, else the preset's; reset goes back to the preset's original
 * curve. Confirm applies the curve and closes.
 */
public class EditChangeSpeedCurveView extends LinearLayout {
    private String mName;
    private String mCurve;
    private String mOriginalCurve;
    private SpeedCurveListener mListener;

    public EditChangeSpeedCurveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_edit_atomic_curve, this);
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            mCurve = mOriginalCurve;
            if (mListener != null) {
                mListener.onApplySpeed(mName, mCurve);
                mListener.onSeekPosition(0);
            }
        });
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onApplySpeed(mName, mCurve);
                mListener.onDismiss(true);
            }
        });
    }

    /**
     * timelineDuration is the clip's length on the timeline, trimDuration its trimmed source's
     * (microseconds); the view shows the curve's name and the length it plays in.
     */
    public void updateView(long timelineDuration, long orgDuration, long trimDuration, String curveName,
                           String curve, ChangeSpeedCurveInfo info) {
        mName = info.getName();
        mOriginalCurve = info.getSpeedOriginal();
        mCurve = TextUtils.equals(curveName, mName) && !TextUtils.isEmpty(curve) ? curve : info.getSpeed();
        ((TextView) findViewById(R.id.tv_curve_name)).setText(mName);
        ((TextView) findViewById(R.id.tv_point)).setText(String.valueOf(timelineDuration / 1000000f));
    }

    public void setHeight(int height) {
        if (height > 0) {
            setMinimumHeight(height);
        }
    }

    public void setListener(SpeedCurveListener listener) {
        mListener = listener;
    }

    public interface SpeedCurveListener {
        void onApplySpeed(String displayName, String clipSpeedCurve);

        void onSeekPosition(long position);

        void onChangePlayStatue(boolean onPlay);

        void onDismiss(boolean isApply);
    }
}
