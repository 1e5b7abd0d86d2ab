package com.videogo.widget.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform's horizontal gallery, for the app's galleries to extend.
 */
@SuppressWarnings("deprecation")
public class Gallery extends android.widget.Gallery {

    public Gallery(Context context) {
        super(context);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
