package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The curve of an atomic plug-in's speed or value.
 */
public class NvPlugBezierView extends View {
    public NvPlugBezierView(Context context) {
        super(context);
    }

    public NvPlugBezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
