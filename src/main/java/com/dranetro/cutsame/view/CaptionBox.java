package com.dranetro.cutsame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Outline of the caption being edited, laid over the cut-same preview.
 */
public class CaptionBox extends View {

    public CaptionBox(Context context) {
        super(context);
    }

    public CaptionBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptionBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
