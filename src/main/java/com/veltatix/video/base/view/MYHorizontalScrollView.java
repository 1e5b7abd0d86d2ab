package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller of the track view.
 */
public class MYHorizontalScrollView extends HorizontalScrollView {
    public MYHorizontalScrollView(Context context) {
        super(context);
    }

    public MYHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
