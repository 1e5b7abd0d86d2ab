/*
 * Lays out visible children in a three-column grid of equal cells. onMeasure sets each cell's
 * width to a third of the inner width and takes the cell height from the measured children. It
 * stores both in fields that onLayout then uses to place the children row by row. GONE children
 * are skipped in both passes and leave no gap.
 */
package com.videogo.ysmp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MenuContainer extends ViewGroup {
    public int childWidth;
    public int childHeight;

    public MenuContainer(Context context) {
        super(context);
    }

    public MenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int i = 0;

        for (int index = 0; index < getChildCount(); index++) {
            View v = getChildAt(index);
            if(v.getVisibility() == GONE) continue;

            // i counts only visible children, so the fifth visible child (i = 4) goes to column 1
            // of row 1.
            int column = i % 3;

            int left = getPaddingLeft() + column * childWidth;
            int top = getPaddingTop() + (i / 3) * childHeight;
            int right = left + childWidth;
            int bottom = top + childHeight;

            v.layout(left, top, right, bottom);

            i++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Integer division drops the remainder: 1000px with no padding gives 333px cells and 1px
        // unused.
        childWidth = (width - getPaddingLeft() - getPaddingRight()) / 3;

        int count = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if(v.getVisibility() == GONE) continue;
            count++;

            v.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // Each child overwrites childHeight, so the last visible child's height sets the
            // height of every row.
            childHeight = v.getMeasuredHeight();
        }

        // (count - 1) / 3 + 1 is the row count: 7 visible children of 100px give 2 * 100 + 100 =
        // 300, plus padding. With no child visible, -1 / 3 is 0 in Java, so the height is one row
        // of the previous childHeight.
        setMeasuredDimension(width, (count - 1) / 3 * childHeight + childHeight + getPaddingTop() + getPaddingBottom());
    }
}
