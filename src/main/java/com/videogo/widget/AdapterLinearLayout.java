/*
 * Stacks one child per adapter item in a vertical LinearLayout and draws a divider of
 * dividerHeight pixels between visible children. Measuring, layout and drawing work together on
 * the gaps. onMeasure adds one divider of height per gap, onLayout pushes each visible child down
 * past the gaps above it, and onDraw fills each gap with dividerPaint. GONE children are skipped
 * in all three, so they take no gap.
 */
package com.videogo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.oblatix.library.view.R;

/**
 * @ClassName AdapterLinearLayout
 * @Description 适配linearlayout 可模仿listview绑定adapter，支持linearlayout分割线
 */

public class AdapterLinearLayout extends LinearLayout {
    public ListAdapter adapter;
    public Paint dividerPaint;
    public int dividerHeight;
    public int dividerColor;

    public AdapterLinearLayout(Context context) {
        this(context,null);
    }

    public AdapterLinearLayout(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        init(context, attributeSet);
    }

    public final void init(Context context, AttributeSet attributeSet){
        setOrientation(VERTICAL);
        // Both attributes default to 0, which gives no gap and a transparent paint.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AdapterLinearLayout);
        dividerHeight = typedArray.getDimensionPixelSize(R.styleable.AdapterLinearLayout_dividerHeight,0);
        dividerColor = typedArray.getColor(R.styleable.AdapterLinearLayout_dividerColor,0);
        typedArray.recycle();

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        // A view group skips onDraw by default; the dividers are painted there.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() != GONE){
                // Paints the gap above every visible child except the first: the strip from
                // childTop - dividerHeight to childTop, across the full width. Drawing follows
                // layout, so getTop already includes the shift added in onLayout.
                if(count++ > 0){
                    canvas.drawRect(0,childView.getTop()-dividerHeight,getMeasuredWidth(),childView.getTop(),dividerPaint);
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() != GONE){
                // The nth visible child, counting from 0, moves down n dividers. With
                // dividerHeight 2, three children shift by 0, 2 and 4, matching the 4 pixels
                // onMeasure added.
                int adDown = count++ * dividerHeight;
                childView.layout(childView.getLeft(),childView.getTop()+adDown,childView.getRight(),childView.getBottom()+adDown);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int visibleCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() != GONE){
                ++visibleCount;
            }
        }
        // With no visible child the height is 0.
        if(visibleCount == 0){
            setMeasuredDimension(getMeasuredWidth(),0);
        }else {
            // Three visible children and a 2 px divider add (3 - 1) * 2 = 4 px.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + (visibleCount - 1) * dividerHeight);
        }
    }

    public void setAdapter(ListAdapter adapter){
        this.adapter = adapter;
        if(adapter != null){
            // Children are rebuilt from scratch with no view recycling, and a null adapter leaves
            // the current children as they are. Nothing here listens to the adapter, so data
            // changes show only after another setAdapter call.
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(this.adapter.getView(i,null,this));
            }
        }
    }
}
