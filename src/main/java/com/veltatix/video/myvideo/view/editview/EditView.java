package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An editing view that a BottomControlView shows; the container listens for it to be closed and
 * hides itself then.
 */
public class EditView extends FrameLayout {
    protected OnClosedListener mOnClosedListener;

    public EditView(Context context) {
        super(context);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
