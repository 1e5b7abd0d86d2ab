package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The export progress ring of the editor, as the export and template screens name it.
 */
public class CompileProgress extends com.veltatix.video.myvideo.view.editview.CompileProgress {
    public CompileProgress(Context context) {
        super(context);
    }

    public CompileProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
