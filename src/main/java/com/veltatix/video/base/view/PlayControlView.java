package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The play button and time bar under a preview.
 */
public class PlayControlView extends LinearLayout {
    public PlayControlView(Context context) {
        super(context);
    }

    public PlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
