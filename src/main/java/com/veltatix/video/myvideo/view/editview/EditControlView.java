package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container of the editing screen that shows an editing view and hides it again; a subclass
 * builds its content in initView and says how it goes away in dismiss.
 */
public abstract class EditControlView extends FrameLayout {
    protected Context mContext;

    public EditControlView(Context context) {
        this(context, null);
    }

    public EditControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public abstract void initView();

    public abstract void dismiss();
}
