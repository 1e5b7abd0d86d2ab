package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editing screen's lower half, holding the timeline, its tracks and the bottom menus.
 */
public class MYEditorParentLayout extends FrameLayout {

    public MYEditorParentLayout(Context context) {
        super(context);
    }

    public MYEditorParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
