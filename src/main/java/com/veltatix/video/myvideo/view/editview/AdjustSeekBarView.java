/*
 * Hosts a slider panel with a value label, a caption and a confirm icon, and passes user input on
 * to one BottomEventListener. Construction inflates the layout first and then attaches the slider
 * and click handlers. Dragging rewrites the value label and forwards progress and touch start and
 * stop. Tapping the confirm icon asks the listener to dismiss. The caption's resource id and a
 * free type string are kept so callers can read them back later.
 */
package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;

public class AdjustSeekBarView extends RelativeLayout {

    public MYSeekBarTextView mSeekBar;
    public TextView mTvEnd;
    public TextView mTvContent;
    private TextView mTvStart;

    private ImageView mIvConfirm;
    private BottomEventListener mEventListener;
    /**
     * Holds the last id passed to setContentText, and stays 0 until that is called.
     */
    private int mResourceId;
    /**
     * Stored and returned only. Nothing in this class reads it.
     */
    private String mType;

    public AdjustSeekBarView(Context context) {
        this(context, null);
    }

    public AdjustSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initListener, because the listener setup dereferences mSeekBar and
     * mIvConfirm, which only initView assigns.
     */
    public AdjustSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdjustSeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        initListener();
    }

    public void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made through setProgress arrive with fromUser false and stop here, so
                // neither the label nor the listener sees them.
                if (!fromUser) {
                    return;
                }
                // For example, after setSeekBarMax(100), dragging to 40 replaces the label text
                // "100" with "40".
                changeProgressText(progress + "");
                if (mEventListener != null) {
                    // The trailing 0 here, like the 0 passed in the touch callbacks, is a
                    // constant; this view has no index of its own to report.
                    mEventListener.onProgressChanged(progress, fromUser, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mEventListener != null) {
                    mEventListener.onStartTrackingTouch(0);
                }
            }

            @Override
            public void onStopTrackingTouch(int max, String progressText) {
                if (mEventListener != null) {
                    mEventListener.onStopTrackingTouch(0);
                }
            }
        });
        mIvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    // Always passes true; this view never sends false.
                    mEventListener.onDismiss(true);
                }
            }
        });
    }

    public void initView() {
        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // the returned view is this, and each lookup below searches those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_adjust_seek_bar, this);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mTvStart = view.findViewById(R.id.tv_start);
        mTvEnd = view.findViewById(R.id.tv_end);
        mIvConfirm = view.findViewById(R.id.iv_confirm);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvStart.setVisibility(GONE);
        initListener();
    }

    public void setProgress(int value) {
        mSeekBar.setProgress(value);
    }

    /**
     * The end label shows the maximum only until the first user drag, because changeProgressText
     * writes to the same TextView.
     */
    public void setSeekBarMax(int value) {
        mSeekBar.setMax(value);
        String max = value + "";
        mTvEnd.setText(max);
    }

    public void changeProgressText(String progress) {
        mTvEnd.setText(progress);
    }

    public int getResourceId() {
        return mResourceId;
    }

    /**
     * The id must be a string resource, because TextView.setText(int) resolves it as one.
     */
    public void setContentText(int id) {
        mResourceId = id;
        mTvContent.setText(id);
    }

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setListener(BottomEventListener eventListener) {
        mEventListener = eventListener;
    }
}
