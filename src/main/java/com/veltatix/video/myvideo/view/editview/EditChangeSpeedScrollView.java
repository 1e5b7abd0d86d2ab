package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.veltatix.video.R;

/**
 * The speed scale of the speed menu (view_edit_chang_speed): one mark a speed (item
 * item_edit_chang_speed_icon), the speed picked marked; a tap on a mark picks its speed.
 */
public class EditChangeSpeedScrollView extends HorizontalScrollView {
    /**
     * The speeds of the scale, slowest first.
     */
    public static final float[] SPEEDS = {0.1f, 0.5f, 1f, 2f, 5f, 10f};
    private final LinearLayout mRow;
    private int mSelected = -1;
    private OnSpeedChangedListener mListener;

    public EditChangeSpeedScrollView(Context context) {
        this(context, null);
    }

    public EditChangeSpeedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
        for (int i = 0; i < SPEEDS.length; i++) {
            View mark = LayoutInflater.from(context).inflate(R.layout.item_edit_chang_speed_icon, mRow, false);
            final int index = i;
            mark.setOnClickListener(v -> {
                select(index);
                if (mListener != null) {
                    mListener.onSpeedChanged(SPEEDS[index]);
                }
            });
            mRow.addView(mark);
        }
    }

    /**
     * Marks the speed of the scale nearest to speed.
     */
    public void setSpeed(float speed) {
        int nearest = 0;
        for (int i = 1; i < SPEEDS.length; i++) {
            if (Math.abs(SPEEDS[i] - speed) < Math.abs(SPEEDS[nearest] - speed)) {
                nearest = i;
            }
        }
        select(nearest);
    }

    public float getSpeed() {
        return mSelected < 0 ? 1f : SPEEDS[mSelected];
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < mRow.getChildCount(); i++) {
            mRow.getChildAt(i).findViewById(R.id.point).setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnSpeedChangedListener(OnSpeedChangedListener listener) {
        mListener = listener;
    }

    public interface OnSpeedChangedListener {
        void onSpeedChanged(float speed);
    }
}
