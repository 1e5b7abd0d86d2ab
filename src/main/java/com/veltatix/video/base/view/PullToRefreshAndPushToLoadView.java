package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a list that is refreshed by pulling down and extended by pushing up.
 */
public class PullToRefreshAndPushToLoadView extends FrameLayout {
    public PullToRefreshAndPushToLoadView(Context context) {
        super(context);
    }

    public PullToRefreshAndPushToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
