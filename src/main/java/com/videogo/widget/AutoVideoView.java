/*
 * A VideoView whose measured height is fixed to the display height plus one twentieth, whatever
 * height the parent allows. The constructor reads the display metrics once and stores the limit in
 * mHeightLimit. onMeasure then forces that value as an exact height and takes the width from the
 * parent's spec.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.VideoView;

public class AutoVideoView extends VideoView {

    public int mHeightLimit;

    public AutoVideoView(Context context) {
        this(context, null);
    }

    public AutoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            WindowManager wm;
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a 1920-pixel-high display gives 1920 + 96 = 2016. If reading the metrics
        // throws, heightPixels stays 0 and the limit becomes 0.
        mHeightLimit = displayMetrics.heightPixels + displayMetrics.heightPixels / 20;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height of the displayed screen plus 1/20
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeightLimit, MeasureSpec.EXACTLY);
        // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
