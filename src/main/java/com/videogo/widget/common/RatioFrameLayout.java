/*
 * Builds a FrameLayout that measures itself to a ratio through a RatioLayoutDelegate, with an
 * extra switch to turn the ratio off. onMeasure only uses the delegate's rewritten specs when a
 * delegate exists and ratioDisabled is false. setRatio sets that switch from the values it
 * receives: a zero width or height turns the ratio off, and any other pair turns it back on. The
 * delegate receives the new ratio either way.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.widget.ratioview.RatioDatumMode;
import com.videogo.widget.ratioview.RatioLayoutDelegate;
import com.videogo.widget.ratioview.RatioMeasureDelegate;

/**
 * Ratio Layout Frame View
 *
 */
public class RatioFrameLayout extends FrameLayout implements RatioMeasureDelegate {

    public RatioLayoutDelegate ratioDelegate;
    /**
     * Set by setRatio: setRatio(mode, 0, 9) sets it to true, and setRatio(mode, 16, 9) clears it.
     */
    public boolean ratioDisabled = false;

    public RatioFrameLayout(@NonNull Context context) {
        // This constructor creates no delegate, so no ratio is ever applied and setRatio only
        // toggles ratioDisabled.
        super(context);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ratioDelegate = RatioLayoutDelegate.obtain(this, attrs);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ratioDelegate = RatioLayoutDelegate.obtain(this, attrs, defStyle);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        ratioDelegate = RatioLayoutDelegate.obtain(this, attrs, defStyle, defStyleRes);
    }

    @Override
    public void setDelegateMeasuredDimension(int measuredWidth, int measuredHeight) {
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidthMeasureSpec = widthMeasureSpec;
        int newHeightMeasureSpec = heightMeasureSpec;
        // When the ratio is disabled or there is no delegate, the parent's specs go to FrameLayout
        // untouched.
        if ((ratioDelegate != null) && (!ratioDisabled)) {
            ratioDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
            newWidthMeasureSpec = ratioDelegate.getWidthMeasureSpec();
            newHeightMeasureSpec = ratioDelegate.getHeightMeasureSpec();
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Set Width/Height Ratio
     * @param width      Width Ratio
     * @param height     Height Ratio
     */
    @Override
    public void setRatio(RatioDatumMode datumMode, float width, float height) {
        // Zero in either dimension disables ratio measuring rather than passing a degenerate ratio
        // on to measurement.
        if (0 == width || 0 == height) {
            ratioDisabled = true;
        } else {
            ratioDisabled = false;
        }
        if (null != ratioDelegate) {
            // The delegate still stores a zero ratio; it is simply skipped in onMeasure while
            // ratioDisabled is true.
            ratioDelegate.setRatio(datumMode, width, height);
        }
    }
}
