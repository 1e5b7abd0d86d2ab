package com.veltatix.video.myvideo.ui.trackview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The picture of a clip of the main track that follows the finger while the clip is dragged; laid in timeline_editor_view_layout, which nothing inflates yet.
 */
public class DragThumbnailView extends FrameLayout {

    public DragThumbnailView(Context context) {
        super(context);
    }

    public DragThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
