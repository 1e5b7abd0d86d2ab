package com.veltatix.video.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rect drawn over the preview to show the part that is cut.
 */
public class TestRectView extends View {
    public TestRectView(Context context) {
        super(context);
    }

    public TestRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
