package com.veltatix.video.myvideo.ui.trackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The line under the main track that marks where effects lie; laid in timeline_editor_view_layout, which nothing inflates yet.
 */
public class EffectLineView extends View {

    public EffectLineView(Context context) {
        super(context);
    }

    public EffectLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
