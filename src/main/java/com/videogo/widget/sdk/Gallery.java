package com.videogo.widget.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The platform's horizontal gallery, for the app's galleries to extend. The platform keeps its scroll step
 * (trackMotionScroll) to itself, so this gallery calls {@link #trackMotionScroll} after each scroll by touch and
 * each layout, for subclasses that follow the children's positions.
 */
@SuppressWarnings("deprecation")
public class Gallery extends android.widget.Gallery {

    public Gallery(Context context) {
        super(context);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = super.onScroll(e1, e2, distanceX, distanceY);
        trackMotionScroll((int) -distanceX);
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        trackMotionScroll(0);
    }

    /** The children have moved by deltaPixels (0 after a layout). */
    public void trackMotionScroll(int deltaPixels) {
    }
}
