package com.veltatix.video.third.pop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of a pop-up attached to a view (x_pop_attach_popup_view).
 */
public class PartShadowContainer extends FrameLayout {

    public PartShadowContainer(Context context) {
        this(context, null);
    }

    public PartShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
