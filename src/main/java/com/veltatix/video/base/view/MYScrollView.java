package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller of the track view.
 */
public class MYScrollView extends ScrollView {
    public MYScrollView(Context context) {
        super(context);
    }

    public MYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
