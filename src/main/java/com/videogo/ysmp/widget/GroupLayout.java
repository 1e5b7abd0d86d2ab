/*
 * A vertical LinearLayout that inserts a divider above each visible child and one below the last,
 * and gives every added child the itemSelector background. It collapses to zero height, with no
 * margins, when no child is visible. onMeasure adds the divider space, onLayout pushes each child
 * down past the dividers above it, and onDraw paints the dividers into the gaps this leaves. All
 * three must therefore agree on counting only non-GONE children.
 */
package com.videogo.ysmp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.videogo.ysmp.R;

public class GroupLayout extends LinearLayout {
    public Paint dividerPaint;
    public int dividerHeight;
    public int dividerSidePadding;
    public int dividerColor;
    public int itemSelectorResId;

    public GroupLayout(Context context) {
        this(context, null);
    }

    public GroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * Attributes left unset default to 0: no divider space, zero side padding, a fully transparent
     * paint color and resource id 0 for child backgrounds.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YsmpGroupLayout);

        dividerHeight = ta.getDimensionPixelSize(R.styleable.YsmpGroupLayout_ysmp_dividerHeight, 0);
        dividerSidePadding = ta.getDimensionPixelSize(R.styleable.YsmpGroupLayout_ysmp_dividerSidePadding, 0);
        dividerColor = ta.getColor(R.styleable.YsmpGroupLayout_ysmp_dividerColor, 0);
        itemSelectorResId = ta.getResourceId(R.styleable.YsmpGroupLayout_ysmp_itemSelector, 0);

        ta.recycle();

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Overrides the child's own background; with resource 0 the background is removed.
        child.setBackgroundResource(itemSelectorResId);

        super.addView(child, index, params);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int visibleCount = 0;

        for(int i=0; i<getChildCount(); i++) {
            View v = getChildAt(i);

            if(v.getVisibility() == View.GONE) continue;
            visibleCount++;

            // The first visible child's divider starts at x 0; later ones start at
            // dividerSidePadding. Example: with dividerHeight 1 and three 40px children, the tops
            // become 1, 42 and 83, so the dividers fill 0–1, 41–42 and 82–83.
            canvas.drawRect(visibleCount == 1 ? 0 : dividerSidePadding,
                    v.getTop() - dividerHeight,
                    getMeasuredWidth(),
                    v.getTop(), dividerPaint);
        }

        // The bottom divider fills the last dividerHeight pixels, 123–124 in the same example.
        if(visibleCount > 0)
            canvas.drawRect(0, getMeasuredHeight() - dividerHeight,
                    getMeasuredWidth(),
                    getMeasuredHeight(), dividerPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int visibleCount = 0;

        for(int i=0; i<getChildCount(); i++) {
            View v = getChildAt(i);

            if(v.getVisibility() == View.GONE) continue;
            visibleCount++;

            // The offset grows by one divider per visible child, so the first three children move
            // down by 1, 2 and 3 dividers.
            int layoutOffset = visibleCount * dividerHeight;

            v.layout(v.getLeft(), v.getTop() + layoutOffset,
                    v.getRight(), v.getBottom() + layoutOffset);
        }
    }

    public static class LayoutParamsHolder {
        public int topMargin;
        public int bottomMargin;
    }

    /**
     * Non-null only while the layout is collapsed; it holds the margins to restore.
     */
    public LayoutParamsHolder m;

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int visibleCount = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == View.GONE) continue;

            visibleCount++;
        }

        if(visibleCount == 0) {
            // Saving only when m is null keeps a later empty pass from overwriting the saved
            // values with the zeros just written.
            if (m == null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)getLayoutParams();
                m = new LayoutParamsHolder();
                m.topMargin = lp.topMargin;
                m.bottomMargin = lp.bottomMargin;

                lp.topMargin = 0;
                lp.bottomMargin = 0;
            }
            // Height 0 hides the layout, and the zeroed margins remove the space around it.
            setMeasuredDimension(getMeasuredWidth(),
                    0);
        } else {
            if(m != null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)getLayoutParams();
                lp.topMargin = m.topMargin;
                lp.bottomMargin = m.bottomMargin;

                m = null;
            }

            // One divider per visible child plus the bottom one: three 40px children with
            // dividerHeight 1 measure 120 + 4 = 124.
            setMeasuredDimension(getMeasuredWidth(),
                    getMeasuredHeight() + (visibleCount + 1) * dividerHeight);
        }
    }
}
