package com.veltatix.video.myvideo.ui.trackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time ruler over the main track; laid in timeline_editor_view_layout, which nothing inflates yet.
 */
public class TimeDotScaleView extends View {

    public TimeDotScaleView(Context context) {
        super(context);
    }

    public TimeDotScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
