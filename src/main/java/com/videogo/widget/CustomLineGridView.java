/*
 * A GridView that draws divider lines over its children after they are drawn. It measures itself
 * at full content height, so every row is laid out, and it never handles touches itself. The
 * number of columns is inferred from the first child's width.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.oblatix.library.view.R;

public class CustomLineGridView extends GridView {

	public Paint linePaint;

	public CustomLineGridView(Context context) {
		this(context, null);
	}

	public CustomLineGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomLineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View localView = getChildAt(0);
		if (localView == null) {
			return;
		}
		int itemnum = getChildCount();
		// Example: a 720-pixel grid with 240-pixel items gives 3 columns.
		int columns = getWidth() / localView.getWidth();
		linePaint.setColor(getContext().getResources().getColor(
				R.color.home_grid_item));
		for (int i = 0; i < itemnum; i++) {
			View view = getChildAt(i);
			// Items in the last column get only a bottom line; the other items get a right line
			// and a bottom line, which together form the inner grid.
			if ((i + 1) % columns == 0) {
				canvas.drawLine(view.getLeft(), view.getBottom(),
						view.getRight(), view.getBottom(), linePaint);
			} else if ((i + 1) % columns > 0) {
				canvas.drawLine(view.getRight(), view.getTop(), view.getRight(),
						view.getBottom(), linePaint);
				canvas.drawLine(view.getLeft(), view.getBottom(),
						view.getRight(), view.getBottom(), linePaint);
			}
		}
	}

	public void setStrokeWidth(float width) {
		linePaint.setStrokeWidth(width);// 线的宽度
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size the spec's size bits can hold. With AT_MOST,
		// the grid measures the height of all its rows instead of a scrolling window.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false keeps GridView's own touch handling from running on the grid itself.
		return false;
	}
}
