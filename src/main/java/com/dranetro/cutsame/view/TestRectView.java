package com.dranetro.cutsame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Overlay of the crop page's preview that marks the selected area.
 */
public class TestRectView extends View {

    public TestRectView(Context context) {
        super(context);
    }

    public TestRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TestRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
