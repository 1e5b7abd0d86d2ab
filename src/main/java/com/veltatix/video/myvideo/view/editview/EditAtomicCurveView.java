package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.video.R;

/**
 * The curve of a plug effect's parameter (layout view_edit_atomic_curve): it shows the curve it
 * opens with; reset hands that curve back to the listener, confirm closes.
 */
public class EditAtomicCurveView extends LinearLayout {
    private String mCurve;
    private AtomicCurveListener mListener;

    public EditAtomicCurveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_edit_atomic_curve, this);
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCurveChanged(mCurve);
            }
        });
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss(true);
            }
        });
    }

    public void updateView(String curve) {
        mCurve = curve;
        ((TextView) findViewById(R.id.tv_curve_name)).setText(curve);
    }

    public void setListener(AtomicCurveListener listener) {
        mListener = listener;
    }

    public interface AtomicCurveListener {
        void onDismiss(boolean isApply);

        void onCurveChanged(String curveValue);
    }
}
