package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area under the main track where the timeline's other tracks (stickers, captions, music,
 * picture in picture) are laid.
 */
public class MYEditorTimelineTrackView extends FrameLayout {

    public MYEditorTimelineTrackView(Context context) {
        super(context);
    }

    public MYEditorTimelineTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
