/*
 * A FrameLayout whose height is capped at maxHeight. The cap is computed once in the constructor,
 * either as heightRatio of the screen height or, when a HeightDimen attribute is given, as the
 * smaller of that dimension and the ratio-based height. onMeasure rewrites only the height
 * MeasureSpec to respect the cap, then runs the normal FrameLayout measurement.
 */
package com.videogo.ysmp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.ysmp.R;

public class MaxHeightView extends FrameLayout {
    public float heightRatio = 0.8f;
    /**
     * 0 or less means no fixed dimension was given.
     */
    public float maxHeight = 0;

    public MaxHeightView(@NonNull Context context) {
        super(context);

        // This constructor reads no attributes, so the cap is 0.8 of the screen height.
        updateMaxHeight();
    }

    public MaxHeightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        updateMaxHeight();
    }

    public MaxHeightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        updateMaxHeight();
    }

    public final int getScreenHeight(Context context) {
        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            return wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the display lookup fails, the screen height is taken as 0, which makes the cap 0.
        return 0;
    }

    public final void updateMaxHeight() {
        if(maxHeight <= 0) {
            // Example: a 2000px screen with ratio 0.8 gives 1600. With HeightDimen 1200, the else
            // branch gives min(1200, 1600) = 1200.
            maxHeight = heightRatio * getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight, heightRatio * getScreenHeight(getContext()));
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YsmpMaxHeightView);
        // Only attributes actually set are visited, so missing ones keep their field defaults.
        int count = ta.getIndexCount();
        for(int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if(attr == R.styleable.YsmpMaxHeightView_ysmp_mhv_HeightRatio) {
                heightRatio = ta.getFloat(attr, 0.8f);
            } else if(attr == R.styleable.YsmpMaxHeightView_ysmp_mhv_HeightDimen) {
                maxHeight = ta.getDimension(attr, 0);
            }
        }
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int max = View.MeasureSpec.getSize(heightMeasureSpec);

        if (mode == View.MeasureSpec.EXACTLY) {
            if (max > maxHeight) {
                // The float cap is truncated, so 1599.6 becomes 1599.
                max = (int)maxHeight;
            }
        }

        if (mode == View.MeasureSpec.UNSPECIFIED) {
            max = (int)maxHeight;
            mode = View.MeasureSpec.AT_MOST;
        }

        // An AT_MOST 1800 spec with a 1600 cap becomes AT_MOST 1600; smaller sizes pass unchanged.
        if (mode == View.MeasureSpec.AT_MOST) {
            if (max > maxHeight) {
                max = (int)maxHeight;
            }
        }

        // The size is clamped; EXACTLY stays exact at the cap and UNSPECIFIED becomes AT_MOST the cap.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, mode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
