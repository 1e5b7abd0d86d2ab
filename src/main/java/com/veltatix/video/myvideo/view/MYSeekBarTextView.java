/*
 * Compound control made of a SeekBar, a start label and a current-value label, inflated from a
 * layout into this LinearLayout. SeekBar events go to two optional listeners: mListener gets
 * progress changes, drag start, and drag stop with the final progress and mName, while
 * mAngleChangedListener gets progress changes only. Labels are formatted by an optional
 * IntToTextFunction, otherwise as plain numbers. When mNeedHideText is on, the current label shows
 * during a drag and hides one second after the drag ends or after setProgress. A shared timestamp
 * makes only the latest scheduled hide take effect.
 */
package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.ThreadUtils;

public class MYSeekBarTextView extends LinearLayout {
    public SeekBar mSeekBar;
    private TextView mStartText;
    private TextView mCurrentText;
    private OnSeekBarListener mListener;
    private OnSeekBarListener mAngleChangedListener;
    private Context mContext;
    /**
     * Time of the last drag stop or setProgress call; delayed hide tasks compare against it, so a
     * newer event cancels older hides.
     */
    private long mSeekingTime;

    //拖动显示文本时，延时时间
    private static final int DALEY_TIME = 1000;
    private String mName;
    //SeekBar最大值对应的值
    private float mTotalValue = 20;

    public MYSeekBarTextView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * When true, the current-value label is shown only while dragging and shortly after a value
     * change.
     */
    private boolean mNeedHideText = false;

    public MYSeekBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MYSeekBarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initListener(){
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                if (mCurrentText != null){
                    // Without a formatter the raw integer is shown, for example 42 becomes "42".
                    mCurrentText.setText(mIntToTextFunction != null ? mIntToTextFunction.parseIntToText(progress): "" + progress);
                }
                if (mListener != null){
                    mListener.onProgressChanged(seekBar, progress, fromUser);
                }
                // The angle listener gets the same progress events as mListener but no drag start
                // or stop.
                if (mAngleChangedListener != null){
                    mAngleChangedListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar);
                }
                // With auto-hide on, the label that an earlier delayed task hid is made visible
                // again for the drag.
                if (mNeedHideText){
                    if (mCurrentText != null) {
                        mCurrentText.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null){
                    // Reports the final progress together with the name from setName, which is
                    // null if setName was never called.
                    mListener.onStopTrackingTouch(seekBar.getProgress(), mName);
                }
                if (mNeedHideText) {
                    //拖动一段时间后，隐藏文本
                    mSeekingTime = System.currentTimeMillis();
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a drag stops at t=0 and setProgress runs at t=600. At
                            // t=1000 the first task sees only 400 ms elapsed and does nothing; the
                            // second task hides the label at t=1600.
                            if (System.currentTimeMillis() - mSeekingTime >= DALEY_TIME) {
                                if (mCurrentText != null) {
                                    mCurrentText.setVisibility(INVISIBLE);
                                }
                            }
                        }
                    }, DALEY_TIME);
                }
            }
        });
    }


    public void setNeedHideText(boolean needHideText){
        mNeedHideText = needHideText;
    }

    private void initView(Context context) {
        mContext = context;
        // The layout is attached directly to this view, so the returned view is this and the
        // children are found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_text_daley, this);
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar_view);
        mStartText = (TextView) view.findViewById(R.id.tv_start_text);
        mCurrentText = (TextView) view.findViewById(R.id.tv_current_text);
        if (mNeedHideText){
            mCurrentText.setVisibility(View.INVISIBLE);
        } else {
            mCurrentText.setVisibility(View.VISIBLE);
        }
        initListener();
    }


    /**
     * 设置开始和当前的Text
     * @param start 开始的值
     * @param current 当前的值
     */
    public void setStartValueAndCurrentValue(float start, float current) {
        if (mStartText != null){
            // With a formatter the float is truncated to int first, so 2.7 becomes 2. Without one
            // the float is printed as is, for example "2.7".
            mStartText.setText(mIntToTextFunction != null ? mIntToTextFunction.parseIntToText((int) start) : "" + start);
        }
        if (mCurrentText != null){
            mCurrentText.setText(mIntToTextFunction != null ? mIntToTextFunction.parseIntToText((int) current) : "" + current);
        }
    }

    public void setProgress(int progress) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
        if (mCurrentText != null){
            mCurrentText.setVisibility(VISIBLE);
            // The label reads the progress back from the SeekBar instead of the argument, because
            // SeekBar clamps to its range; setProgress(150) with max 100 shows 100.
            String text = mIntToTextFunction != null ? mIntToTextFunction.parseIntToText(mSeekBar.getProgress()) : "" + mSeekBar.getProgress();
            mCurrentText.setText(text);
        }
        // A programmatic change shows the label and then schedules the same debounced hide as a
        // drag stop.
        if (mNeedHideText) {

            mSeekingTime = System.currentTimeMillis();
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - mSeekingTime >= DALEY_TIME) {
                        if (mCurrentText != null){
                            mCurrentText.setVisibility(INVISIBLE);
                        }
                    }
                }
            }, DALEY_TIME);
        }
    }

    public void setMax(int max) {
        if (mSeekBar != null){
            mSeekBar.setMax(max);
        }
    }

    /**
     * The minimum is fixed at 0, matching the SeekBar's lower bound.
     */
    public float getMinProgress(){
        return 0;
    }

    public float getMaxProgress() {
        //最大Progress值
        return  mSeekBar.getMax();
    }

    public int getProgress() {
        if (mSeekBar != null) {
            return mSeekBar.getProgress();
        }
        return 0;
    }

    /**
     * Left edge of the SeekBar in its parent's coordinates, or 0 if it is missing.
     */
    public int getProgressLeftDis() {
        if (mSeekBar != null) {
            return mSeekBar.getLeft();
        }
        return 0;
    }

    /**
     * 显示开始的文本
     * @param flag 是否显示
     */
    public void setStartTextVisible(boolean flag) {
        // The start label uses GONE and frees its space, while the current label below uses
        // INVISIBLE and keeps its space.
        mStartText.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * 显示当前的文本
     * @param flag 是否显示
     */
    public void setEndTextVisible(boolean flag) {
        mCurrentText.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    public interface OnSeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(int progress, String seekName);
    }

    public void setOnSeekBarChangeListener(OnSeekBarListener listener){
        mListener = listener;
    }

    public interface IntToTextFunction{
        String parseIntToText(int value);
    }

    public void setTotalValue(float value){
        mTotalValue = value;
    }

    public void setName(String name){
        mName = name;
    }

    private IntToTextFunction mIntToTextFunction;
    /**
     * The formatter applies to all later label updates; text already shown is not reformatted
     * until the next change.
     */
    public void setIntToTextFunction(IntToTextFunction function){
        mIntToTextFunction = function;
    }
    /**
     * Independent of setOnSeekBarChangeListener, so both listeners can be set at once.
     */
    public void setAngleChangedListener(OnSeekBarListener listener) {
        mAngleChangedListener = listener;
    }
}
