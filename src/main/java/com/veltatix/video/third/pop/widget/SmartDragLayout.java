package com.veltatix.video.third.pop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of a pop-up shown at the bottom of the screen (x_pop_bottom_popup_view).
 */
public class SmartDragLayout extends FrameLayout {

    public SmartDragLayout(Context context) {
        this(context, null);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
