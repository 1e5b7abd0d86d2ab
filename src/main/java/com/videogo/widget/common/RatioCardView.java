/*
 * Builds a CardView whose measured size follows a ratio held by a RatioLayoutDelegate. onMeasure
 * hands the incoming specs to the delegate and then measures the card with the specs the delegate
 * returns. setRatio forwards the ratio mode and values to the delegate.
 * setDelegateMeasuredDimension makes View's protected setMeasuredDimension available through the
 * RatioMeasureDelegate interface.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.videogo.widget.ratioview.RatioDatumMode;
import com.videogo.widget.ratioview.RatioLayoutDelegate;
import com.videogo.widget.ratioview.RatioMeasureDelegate;

/**
 * Ratio Layout Card View
 *
 */
public class RatioCardView extends CardView implements RatioMeasureDelegate {

    /**
     * Set once in each constructor; this field is final, so the delegate can never be swapped
     * later.
     */
    public final RatioLayoutDelegate ratioDelegate;

    public RatioCardView(@NonNull Context context, RatioLayoutDelegate delegate) {
        super(context);
        // The caller-supplied delegate may be null, in which case the card measures like a plain
        // CardView.
        ratioDelegate = delegate;
    }

    public RatioCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The delegate is built from the ratio attributes in XML.
        ratioDelegate = RatioLayoutDelegate.obtain(this, attrs);
    }

    public RatioCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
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
        // With no delegate, the card measures with the parent's specs unchanged.
        if (ratioDelegate != null) {
            ratioDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
            newWidthMeasureSpec = ratioDelegate.getWidthMeasureSpec();
            newHeightMeasureSpec = ratioDelegate.getHeightMeasureSpec();
        }
        // The delegate's specs must be read after its onMeasure call, because that call produces
        // them.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Set Width/Height Ratio
     * @param width      Width Ratio
     * @param height     Height Ratio
     */
    @Override
    public void setRatio(RatioDatumMode datumMode, float width, float height) {
        // With no delegate, the ratio is dropped silently.
        if (null != ratioDelegate) {
            ratioDelegate.setRatio(datumMode, width, height);
        }
    }
}
