package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.graphics.PointF;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.video.R;

/**
 * The curve between two key frames (layout view_curve_speed_key_frame): the curve's id and its two
 * control points; confirm goes to the listener.
 */
public class EditKeyFrameCurveView extends LinearLayout {
    private int mSelection;
    private OnEventListener mListener;

    public EditKeyFrameCurveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_curve_speed_key_frame, this);
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm(mSelection);
            }
        });
    }

    public void setSelection(int selection) {
        mSelection = selection;
    }

    /**
     * The first frame's forward and the second frame's backward control point; null when the
     * frames have none.
     */
    public void setPointsInView(Pair<PointF, PointF> points) {
        ((TextView) findViewById(R.id.tv_tips)).setText(points == null ? ""
                : points.first.x + "," + points.first.y + " " + points.second.x + "," + points.second.y);
    }

    public void setListener(OnEventListener listener) {
        mListener = listener;
    }

    public interface OnEventListener {
        void onConfirm(int selection);
    }
}
