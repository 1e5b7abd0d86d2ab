/*
 * A VideoView whose measured size can be fixed through setMeasure; until both target dimensions
 * are positive, it measures the way VideoView does.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * <p>
 * Description:视频播放View
 */

public class AdaptiveVideoView extends VideoView {


    public int targetWidth;
    public int targetHeight;

    public AdaptiveVideoView(Context context) {
        super(context);
    }

    public AdaptiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While both targets are set, the parent's measure specs are ignored. A zero or negative
        // value in either one restores normal measuring.
        if(targetWidth > 0 && targetHeight > 0) {
            final int finalHeight = View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY);
            final int finalWidth = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY);
            setMeasuredDimension(finalWidth, finalHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    /**
     * Only stores the values. They take effect on the next measure pass, so callers need a layout
     * request to see the change.
     */
    public void setMeasure(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }
    
}
