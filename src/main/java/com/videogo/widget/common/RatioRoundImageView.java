/*
 * Combines RoundImageView's rounded-corner clipping with ratio-based measuring from a
 * RatioLayoutDelegate. onMeasure passes the specs through the delegate when there is one, and the
 * size that results then feeds RoundImageView's layout-time clip bounds. setRatio forwards to the
 * delegate.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import com.videogo.widget.ratioview.RatioDatumMode;
import com.videogo.widget.ratioview.RatioLayoutDelegate;
import com.videogo.widget.ratioview.RatioMeasureDelegate;

/**
 * Ratio Layout Image View
 *
 */
public class RatioRoundImageView extends RoundImageView implements RatioMeasureDelegate {

    public RatioLayoutDelegate ratioDelegate;

    public RatioRoundImageView(Context context) {
        // No delegate is created here, so a view built only from a Context measures like a plain
        // RoundImageView and ignores setRatio.
        super(context);
    }

    public RatioRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate is read from XML, while the corner radii come from the parent constructor.
        ratioDelegate = RatioLayoutDelegate.obtain(this, attrs);
    }

    public RatioRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ratioDelegate = RatioLayoutDelegate.obtain(this, attrs, defStyle);
    }

    @Override
    public void setDelegateMeasuredDimension(int measuredWidth, int measuredHeight) {
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidthMeasureSpec = widthMeasureSpec;
        int newHeightMeasureSpec = heightMeasureSpec;
        // A null delegate leaves the incoming specs unchanged.
        if (ratioDelegate != null) {
            ratioDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
            newWidthMeasureSpec = ratioDelegate.getWidthMeasureSpec();
            newHeightMeasureSpec = ratioDelegate.getHeightMeasureSpec();
        }
        // The size measured here becomes the width and height that RoundImageView stores in
        // onLayout for clipping.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Set Width/Height Ratio
     * @param width      Width Ratio
     * @param height     Height Ratio
     */
    @Override
    public void setRatio(RatioDatumMode datumMode, float width, float height) {
        if (null != ratioDelegate) {
            // With no delegate, the ratio is ignored.
            ratioDelegate.setRatio(datumMode, width, height);
        }
    }
}
