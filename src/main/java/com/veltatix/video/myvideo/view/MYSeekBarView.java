package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the cutting and width menus (view_cutting_menu, width_confirm_and_seek_view), which nothing inflates yet.
 */
public class MYSeekBarView extends SeekBar {

    public MYSeekBarView(Context context) {
        super(context);
    }

    public MYSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
