/*
 * A FrameLayout that, after each requestLayout, posts relayoutTask to re-measure and re-lay itself
 * out at its current size and position.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ContainerView extends FrameLayout {

    public ContainerView(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Runs later on the view's queue, so the pass uses the bounds the view already has.
        post(relayoutTask);
    }

    /**
     * Measures and lays out the view again at its current size and position.
     */
    public final Runnable relayoutTask = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
}
