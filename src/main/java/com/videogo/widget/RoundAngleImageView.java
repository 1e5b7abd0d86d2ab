/*
 * Draws the image with its four corners rounded off. draw renders the view into an offscreen
 * bitmap, erases a wedge at each corner with an erasing paint, and then copies the bitmap onto the
 * real canvas. initAttributes sets the corner sizes and builds both paints. Each corner method
 * fills the region between the corner of the view and a quarter of an ellipse that is 2 *
 * roundWidth wide and 2 * roundHeight tall.
 */
package com.videogo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.oblatix.library.view.R;

@SuppressLint("AppCompatCustomView")
public class RoundAngleImageView extends ImageView {

	/**
	 * 圆角的宽
	 */
	public int roundWidth = 5;
	
	/**
	 * 圆角的高
	 */
	public int roundHeight = 5;
	
	/**
	 * 画圆角的矩形区域的起始角度
	 */
	public float startAngle = 90;
	
	/**
	 * 画圆角的矩形区域扫过的角度
	 */
	public float sweepAngle = 90;
	
	/**
	 * 画笔
	 */
	public Paint bitmapPaint, cornerPaint;
	
	public RoundAngleImageView(Context context) {
		super(context);
		
		initAttributes(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttributes(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initAttributes(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap;
		try {
			// A new full-size bitmap is made on every draw. A zero measured width or height makes
			// createBitmap throw, and that error, like running out of memory, leads to the early
			// return, so nothing is drawn.
			bitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		}
		
		if (bitmap == null)
		{
			return;
		}
		
		Canvas _cs = new Canvas(bitmap);
		// The view is drawn into the bitmap rather than onto the screen canvas, so the DST_OUT
		// corners clear only the view's own pixels and leave them transparent.
		super.draw(_cs);
		
		drawTopLeftCorner(_cs);
		drawTopRightCorner(_cs);
		drawBottomLeftCorner(_cs);
		drawBottomRightCorner(_cs);
		
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}

	/**
	 * 初始化参数
	 */
	public final void initAttributes(Context context, AttributeSet attrs){
		if(attrs!=null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
			// XML sizes are read as pixel dimensions, and when an attribute is absent the fallback
			// is the raw 5, not scaled by density.
			roundWidth = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
			roundHeight = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
			typedArray.recycle();
		}else{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			float density = dm.density;
			// Without attributes, the default of 5 is scaled by density, for example 5 * 2.0 = 10
			// px on a density-2 screen.
			roundWidth = (int)(roundWidth * density);
			roundHeight = (int)(roundHeight * density);
		}
		
		cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);
		// DST_OUT clears the destination wherever this paint draws, so the white colour only
		// supplies full opacity.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	public final void drawBottomLeftCorner(Canvas canvas){
		Path path = new Path();
		path.moveTo(0, getMeasuredHeight() - roundHeight);
		path.lineTo(0, getMeasuredHeight());
		path.lineTo(roundWidth, getMeasuredHeight());
		RectF bLeftRectF = new RectF(0, getMeasuredHeight() - roundHeight * 2, (roundWidth * 2) + 0, getMeasuredHeight());
		// The arc starts at 90 degrees, the oval's bottom point (roundWidth, bottom), and sweeps
		// 90 degrees to its left point, which is where moveTo began.
		path.arcTo(bLeftRectF, startAngle, sweepAngle);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	public final void drawTopLeftCorner(Canvas canvas){
		Path path = new Path();
		path.moveTo(0, roundHeight);
		path.lineTo(0, 0);
		path.lineTo(roundWidth, 0);
		RectF tLeftRectF = new RectF(0, 0, roundWidth * 2, roundHeight * 2);
		// On the oval (0, 0, 2 * roundWidth, 2 * roundHeight), the arc starts at -90 degrees, the
		// top point (roundWidth, 0), and sweeps -90 degrees to the left point (0, roundHeight),
		// closing the wedge outside the curve.
		path.arcTo(tLeftRectF, -startAngle, -sweepAngle);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	public final void drawBottomRightCorner(Canvas canvas){
		Path path = new Path();
		path.moveTo(getMeasuredWidth() - roundWidth, getMeasuredHeight());
		path.lineTo(getMeasuredWidth(), getMeasuredHeight());
		path.lineTo(getMeasuredWidth(), getMeasuredHeight() - roundHeight);
		RectF bRightRectF = new RectF(getMeasuredWidth() - roundWidth * 2, getMeasuredHeight() - roundHeight * 2, getMeasuredWidth(), getMeasuredHeight());
		// The arc starts at 0 degrees, the right point roundHeight above the bottom, and sweeps 90
		// degrees to the bottom point, roundWidth left of the right edge.
		path.arcTo(bRightRectF, 0, sweepAngle);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	public final void drawTopRightCorner(Canvas canvas){
		Path path = new Path();
		path.moveTo(getMeasuredWidth(), roundHeight);
		path.lineTo(getMeasuredWidth(), 0);
		path.lineTo(getMeasuredWidth() - roundWidth, 0);
		RectF tRightRectF = new RectF(getMeasuredWidth() - roundWidth * 2, 0, getMeasuredWidth(), 0 + roundHeight * 2);
		// The arc starts at -90 degrees, the top point roundWidth left of the edge, and sweeps
		// forward to 0 degrees, the right point roundHeight down.
		path.arcTo(tRightRectF, -startAngle, sweepAngle);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}
}
