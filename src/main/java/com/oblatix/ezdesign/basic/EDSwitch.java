package com.oblatix.ezdesign.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.oblatix.ezdesign.R;

/**
 * The design kit's switch: a rounded track with a round thumb. A click turns it ON or OFF (not while
 * DISABLE) and tells the listener.
 */
public class EDSwitch extends View {

    public enum SwitchStatus { ON, OFF }

    public enum SwitchState { NORMAL, DISABLE }

    public interface SwitchStatusChangeListener {
        void onSwitchStatusChange(EDSwitch view, SwitchStatus status);
    }

    private SwitchStatus mSwitchStatus = SwitchStatus.OFF;
    private SwitchState mSwitchState = SwitchState.NORMAL;
    private SwitchStatusChangeListener mSwitchStatusChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public EDSwitch(Context context) {
        this(context, null);
    }

    public EDSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EDSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (mSwitchState == SwitchState.DISABLE) {
                return;
            }
            setMSwitchStatus(mSwitchStatus == SwitchStatus.ON ? SwitchStatus.OFF : SwitchStatus.ON);
            if (mSwitchStatusChangeListener != null) {
                mSwitchStatusChangeListener.onSwitchStatusChange(this, mSwitchStatus);
            }
        });
    }

    public SwitchStatus getMSwitchStatus() {
        return mSwitchStatus;
    }

    public void setMSwitchStatus(SwitchStatus status) {
        mSwitchStatus = status;
        invalidate();
    }

    public SwitchState getMSwitchState() {
        return mSwitchState;
    }

    public void setMSwitchState(SwitchState state) {
        mSwitchState = state;
        setEnabled(state == SwitchState.NORMAL);
        setAlpha(state == SwitchState.NORMAL ? 1f : 0.4f);
        invalidate();
    }

    public void setSwitchStatusChangeListener(SwitchStatusChangeListener listener) {
        mSwitchStatusChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        boolean on = mSwitchStatus == SwitchStatus.ON;
        mPaint.setColor(ContextCompat.getColor(getContext(),
                on ? R.color.ed_brand_color : R.color.ed_label_colors_quarternary));
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        float r = h / 2 - 2;
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
