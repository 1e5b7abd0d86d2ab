package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time scale drawn above a curve or plug-in editor.
 */
public class ScaleView extends View {
    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
