package com.veltatix.bases.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meicam.sdk.NvsLiveWindowExt;

/**
 * The cut-same screens' preview window: the editing SDK's live window.
 */
public class MSLiveWindowExt extends NvsLiveWindowExt {
    public MSLiveWindowExt(Context context) {
        super(context);
    }

    public MSLiveWindowExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
