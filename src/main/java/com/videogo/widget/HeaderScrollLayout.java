/*
 * Stacks exactly two children vertically: the first at its own measured height, at most the layout
 * height, and the second directly below it with a fixed height of the layout height minus
 * minHeaderHeight. Together they overflow the layout by the first child's height minus
 * minHeaderHeight; example: height 800, minHeaderHeight 44 and a 300 px first child put the second
 * child, 756 px tall, at 300 down to 1056. With any other child count no child is measured or
 * placed.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatix.library.view.R;

public class HeaderScrollLayout extends ViewGroup {

    public int minHeaderHeight;

    public HeaderScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderScrollLayout);
        // Falls back to 44 dp converted by Utils.dp2px when the attribute is absent; the float
        // result is truncated to int.
        minHeaderHeight = (int) ta.getDimension(R.styleable.HeaderScrollLayout_minHeaderHeight,Utils.dp2px(context,44.0F));
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (getChildCount() == 2) {
            //测量第一个view
            View child0 = getChildAt(0);
            int childWidthSize0 = width;
            //子View的测量规则为父ViewGroup完全展开
            int childWidthSpec0 = MeasureSpec.makeMeasureSpec(childWidthSize0, MeasureSpec.EXACTLY);

            int childHeightSize0 = height;
            //子View的测量规则为父ViewGroup不影响子View的大小
            int childHeightSpec0 = MeasureSpec.makeMeasureSpec(childHeightSize0, MeasureSpec.AT_MOST);

            child0.measure(childWidthSpec0, childHeightSpec0);

            //测量第二个view
            View child1 = getChildAt(1);
            int childWidthSize1 = width;
            //子View的测量规则为父ViewGroup完全展开
            int childWidthSpec1 = MeasureSpec.makeMeasureSpec(childWidthSize1, MeasureSpec.EXACTLY);

            int childHeightSize1 = height - minHeaderHeight;
            //子View的测量规则为父ViewGroup完全展开
            int childHeightSpec1 = MeasureSpec.makeMeasureSpec(childHeightSize1, MeasureSpec.EXACTLY);

            child1.measure(childWidthSpec1, childHeightSpec1);
        }
        // The layout always takes the full spec sizes, whatever the spec modes or children.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            if (getChildCount() == 2) {
                View child0 = getChildAt(0);
                int c0Height = child0.getMeasuredHeight();
                child0.layout(0,0,r - l,c0Height);
                View child1 = getChildAt(1);
                // Same height the second child was measured with, so its bounds match its exact
                // measurement.
                int c1Height = getMeasuredHeight() - minHeaderHeight;
                child1.layout(0,c0Height,r - l,c0Height + c1Height);
            }
        }catch (Exception e){
            // An exception during child layout is printed and the layout pass goes on.
            e.printStackTrace();
        }
    }




}
