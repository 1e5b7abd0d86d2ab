package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editing screen's area over the preview, where views that work on the preview are laid.
 */
public class TopContainer extends FrameLayout {

    public TopContainer(Context context) {
        super(context);
    }

    public TopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
