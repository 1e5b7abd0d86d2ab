/*
 * Places the visible children left to right and wraps them into lines, each line as tall as its
 * tallest child. onMeasure measures each child at its own size, splits the children into lines,
 * and records each line's views and height. onLayout must follow it, because it places the lines
 * from those records. The first line is centered horizontally and the same shift is reused for
 * later lines; a single line gets 50 extra pixels above it.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoLineLayout extends ViewGroup {

    public int lineCount = 1;

    /**
     * Height of each line in order; entry i - 1 belongs to line i in lineViews.
     */
    public List<Integer> lineHeights = new ArrayList<Integer>(5);

    /**
     * Views of each line, keyed from 1 to lineCount.
     */
    public SparseArray<List<View>> lineViews = new SparseArray<List<View>>();

    public AutoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (lineCount == 1) {
            // Matches the 50 pixels onMeasure added for a single line. Because t equals getTop()
            // here, tempH starts at 50 instead of 0.
            t = t + 50;
        }
        int tempH = t - getTop();
        // 第一行居中的偏移量，后续行沿用
        int centerOffset = 0;
        for (int i = 1; i <= lineCount; i++) {

            List<View> list = lineViews.get(i);
            int lineHeight = lineHeights.get(i - 1);

            int lineWidth = 0;
            for (View view : list) {
                lineWidth += view.getMeasuredWidth();
            }

            if (i == 1) {
                if (lineWidth < getMeasuredWidth()) {
                    // With a 300 px width and a 200 px first line the shift is 50. A first line as
                    // wide as the layout gets no shift.
                    centerOffset = (getMeasuredWidth() - lineWidth) / 2;
                }
            }
            int tempW = centerOffset;

            for (View view : list) {
                // Centers the child in its line: a 20 px child in a 40 px line starts 10 px down.
                int offset = (lineHeight - view.getMeasuredHeight()) / 2;
                int curt = tempH + offset;
                int curl = tempW;
                int curb = curt + view.getMeasuredHeight();
                int curR = curl + view.getMeasuredWidth();

                view.layout(curl, curt, curR, curb);

                tempW += view.getMeasuredWidth();
            }

            tempH += lineHeight;

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specW = View.MeasureSpec.getSize(widthMeasureSpec);
        int totalH = 0;

        int maxHeight = 0;
        int lineWidth = 0;
        int maxLineWidth = 0;

        lineViews.clear();

        lineCount = 1;
        List<View> viewList = new ArrayList<View>();
        lineViews.put(lineCount, viewList);
        lineHeights.clear();

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            // INVISIBLE children are skipped like GONE ones and take no space.
            if (view.getVisibility() != View.VISIBLE)
                continue;

            // Specs of 0 are UNSPECIFIED, so each child reports the size it wants with no limit
            // from this layout.
            measureChild(view, 0, 0);

            if (lineWidth + view.getMeasuredWidth() < specW) {
                lineWidth += view.getMeasuredWidth();
                if (maxHeight < view.getMeasuredHeight()) {
                    maxHeight = view.getMeasuredHeight();
                }
            } else {
                // 换行了
                lineWidth = view.getMeasuredWidth();

                lineCount++;
                lineHeights.add(maxHeight);
                totalH += maxHeight;

                viewList = new ArrayList<View>();
                lineViews.put(lineCount, viewList);

                // 切换了新的行，测高再切换。
                maxHeight = 0;
            }

            viewList.add(view);
            // After a wrap, lineWidth holds only the new line's first child, so the maximum is
            // taken over each line's running width.
            maxLineWidth = Math.max(maxLineWidth, lineWidth);

            if (maxHeight < view.getMeasuredHeight()) {
                maxHeight = view.getMeasuredHeight();
            }
        }

        // Closes the last line, which the loop itself never records.
        lineHeights.add(maxHeight);
        totalH += maxHeight;

        if (lineCount == 1) {
            totalH += 50;
        }

        // The height ignores heightMeasureSpec and is the sum of the line heights.
        setMeasuredDimension(View.resolveSize(maxLineWidth, widthMeasureSpec), totalH);
    }

}
