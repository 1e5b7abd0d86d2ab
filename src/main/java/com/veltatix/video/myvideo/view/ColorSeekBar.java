package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The colour bar of the plug-in effect editor (view_plug_edit), which nothing inflates yet.
 */
public class ColorSeekBar extends SeekBar {

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
