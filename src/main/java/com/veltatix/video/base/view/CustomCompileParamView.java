package com.veltatix.video.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.video.base.view.bean.CompileParamData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of export options (resolutions or frame rates) of which one is selected. The recommended
 * option is selected when the options are set; a tap selects another one unless it is disabled.
 */
public class CustomCompileParamView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FF4A90E2");
    private static final int COLOR_NORMAL = Color.parseColor("#FFFFFFFF");
    private static final int COLOR_DISABLED = Color.parseColor("#FF5A5A5A");
    private final List<CompileParamData> mData = new ArrayList<>();
    private boolean[] mDisabled = new boolean[0];
    private int mSelectedIndex = -1;
    private boolean mRecommendInSingleLine;
    private OnFunctionSelectedListener mListener;

    public CustomCompileParamView(Context context) {
        this(context, null);
    }

    public CustomCompileParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnFunctionSelectedListener(OnFunctionSelectedListener listener) {
        mListener = listener;
    }

    /**
     * True shows the recommended mark after the label, false below it.
     */
    public void setRecommendInSingleLine(boolean singleLine) {
        mRecommendInSingleLine = singleLine;
        refresh();
    }

    public void setSelectedData(List<CompileParamData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mDisabled = new boolean[mData.size()];
        mSelectedIndex = mData.isEmpty() ? -1 : 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isRecommend()) {
                mSelectedIndex = i;
                break;
            }
        }
        refresh();
    }

    /**
     * The option selected now: the recommended one until another is tapped; null without options.
     */
    public CompileParamData getRecommendParam() {
        return mSelectedIndex < 0 || mSelectedIndex >= mData.size() ? null : mData.get(mSelectedIndex);
    }

    /**
     * disabled[i] true greys option i out and makes it untappable; options past the array's end
     * stay enabled.
     */
    public void updateDisabledState(boolean[] disabled) {
        mDisabled = new boolean[mData.size()];
        if (disabled != null) {
            System.arraycopy(disabled, 0, mDisabled, 0, Math.min(disabled.length, mDisabled.length));
        }
        refresh();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void refresh() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int index = i;
            CompileParamData item = mData.get(i);
            TextView option = new TextView(getContext());
            option.setGravity(Gravity.CENTER);
            String label = item.getShowData();
            if (item.isRecommend()) {
                label += (mRecommendInSingleLine ? " " : "\n") + "*";
            }
            option.setText(label);
            option.setTextColor(mDisabled[i] ? COLOR_DISABLED : (i == mSelectedIndex ? COLOR_SELECTED : COLOR_NORMAL));
            option.setEnabled(!mDisabled[i]);
            option.setOnClickListener(v -> select(index));
            option.setOnTouchListener((v, event) -> {
                if (mListener != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mListener.onTouchDown(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        mListener.onTouchUp();
                    }
                }
                return false;
            });
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(int index) {
        if (mDisabled[index]) {
            return;
        }
        mSelectedIndex = index;
        refresh();
        if (mListener != null) {
            mListener.onSelected(mData.get(index));
        }
    }

    public interface OnFunctionSelectedListener {
        void onSelected(CompileParamData data);

        void onTouchDown(boolean isDown);

        void onTouchUp();
    }
}
