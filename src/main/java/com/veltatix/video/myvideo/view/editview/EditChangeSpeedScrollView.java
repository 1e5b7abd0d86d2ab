package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The speed scale of the speed menu (view_edit_chang_speed), which nothing inflates yet.
 */
public class EditChangeSpeedScrollView extends HorizontalScrollView {

    public EditChangeSpeedScrollView(Context context) {
        super(context);
    }

    public EditChangeSpeedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
