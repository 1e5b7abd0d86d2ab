package com.videogo.widget.ratioview;

/**
 * A view that a {@link RatioLayoutDelegate} measures.
 */
public interface RatioMeasureDelegate {

    void setDelegateMeasuredDimension(int measuredWidth, int measuredHeight);

    void setRatio(RatioDatumMode datumMode, float widthRatio, float heightRatio);
}
