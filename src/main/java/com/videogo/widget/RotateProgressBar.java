/*
 * An ImageView that shows a looping frame animation as a busy indicator: every constructor loads
 * the drawable and starts it, and setVisibility starts it on VISIBLE and stops it for any other
 * value.
 */
package com.videogo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatix.library.view.R;

@SuppressLint("AppCompatCustomView")
public class RotateProgressBar extends ImageView {
    public AnimationDrawable animation;

    public final void initAnimation() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setImageResource(R.drawable.rotate_waitting);
        // The cast throws ClassCastException unless rotate_waitting is an AnimationDrawable, and
        // this kept reference is what setVisibility later starts and stops.
        animation = (AnimationDrawable) getDrawable();
        animation.start();
    }

    public RotateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    public RotateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public RotateProgressBar(Context context) {
        super(context);
        initAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            animation.start();
        } else {
            animation.stop();
        }
        super.setVisibility(visibility);
    }
}
