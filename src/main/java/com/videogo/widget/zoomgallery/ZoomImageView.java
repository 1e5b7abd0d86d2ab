/*
 * Shows a drawable through a base matrix, set from outside, and a supplementary matrix that holds
 * the user's zoom and pan. Their product becomes the image matrix after each change. fitToView
 * runs on every measure and every new drawable: it sets minZoom to the fit-inside scale and
 * maxZoom to the fill scale or 2, whichever is larger. The timed zoomTo and postTranslateDur
 * animate by reposting one runnable on the Handler until the duration ends.
 */
package com.videogo.widget.zoomgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView {
	@SuppressWarnings("unused")
	public static final String TAG = ZoomImageView.class.getSimpleName();
	/**
	 * 基础 Matrix
	 */
	public Matrix mBaseMatrix = new Matrix();
	/**
	 * 额外的 Matrix
	 */
	public Matrix mSuppMatrix = new Matrix();
	/**
	 * Handler
	 */
	public Handler mHandler = new Handler();
	public float lastTranslate = 0f;
	/**
	 * 最小缩放和最大缩放的倍数
	 */
	public float minZoom, maxZoom;
	/**
	 * Cached sizes; fitToView refits only when one changes, so remeasuring at the same size keeps
	 * the user's zoom.
	 */
	public int viewWidth, viewHeight, drawableWidth, drawableHeight;

	/**
	 * Scratch objects shared by all instances; each call overwrites them.
	 */
	public static final float[] TEMP_VALUES = new float[9];
	public static final Matrix TEMP_MATRIX = new Matrix();
	
	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void fitToView() {
		if (this.getDrawable() == null ||  this.getMeasuredHeight() == 0 || this.getMeasuredWidth() == 0)  {
			viewHeight = this.getMeasuredHeight();
			viewWidth = this.getMeasuredWidth();
			drawableHeight = viewHeight;
			drawableWidth = viewWidth;
			if(mSuppMatrix == null) {
				mSuppMatrix = new Matrix();
			}
			mSuppMatrix.reset();
			this.setImageMatrix(getImageViewMatrix());
			layoutToCenter(true, true);
			return;
		}
		
		//更新参数
		if(drawableHeight != this.getDrawable().getIntrinsicHeight() || 
				drawableWidth != this.getDrawable().getIntrinsicWidth() ||
				viewWidth != this.getMeasuredWidth() ||
				viewHeight != this.getMeasuredHeight()) {
			
			viewHeight = this.getMeasuredHeight();
			viewWidth = this.getMeasuredWidth();
			
			drawableHeight = this.getDrawable().getIntrinsicHeight();
			drawableWidth = this.getDrawable().getIntrinsicWidth();

			
			// Example: a 1000 x 500 view and a 2000 x 500 drawable give ratios 0.5 and 1, so
			// minZoom is 0.5 and maxZoom is max(1, 2) = 2.
			float scale = minZoom = Math.min((float)viewWidth / drawableWidth, (float)viewHeight / drawableHeight);
			float maxScale = Math.max((float)viewWidth / drawableWidth, (float)viewHeight / drawableHeight);
			maxZoom = Math.max(maxScale, 2.0f);
			
			if(mSuppMatrix == null) {
				mSuppMatrix = new Matrix();
			}
			mSuppMatrix.setScale(scale, scale, viewWidth/2.0f, viewHeight/2.0f);
			this.setImageMatrix(getImageViewMatrix());
			layoutToCenter(true, true);
		}
	}

	public void layoutToCenter(boolean horizontal, boolean vertical) {
		Matrix m = mSuppMatrix;
		if(m == null) {
			m = new Matrix();
		}

		
		// Moves the scaled image's top-left corner to the origin, then adds half of any leftover
		// space per axis. Example: an 800 px image in a 1000 px view is offset by 100 px.
		RectF rect = new RectF(0, 0, drawableWidth, drawableHeight);
		m.mapRect(rect);
		
		float deltaX = 0.0f, deltaY = 0.0f;
		
		if (vertical) {
			deltaY = 0 - rect.top;
		}

		if (horizontal) {
			deltaX = 0 - rect.left;
		}
		
		//直接左上角居中
		postTranslate(deltaX, deltaY);
		
		// Translation leaves MSCALE_X unchanged, so m still gives the scale.
		float newWidth = drawableWidth * getScale(m);
		float newHeight = drawableHeight * getScale(m);
		float diffX = viewWidth - newWidth;
		float diffY = viewHeight - newHeight;
		postTranslate(diffX > 0 ? diffX / 2 : 0, diffY > 0 ? diffY / 2 : 0);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		fitToView();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitToView();
	}


	public float getMinZoom() {
		return minZoom;
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	public int getImageWidth() {
		return drawableWidth;
	}

	public int getImageHeight() {
		return drawableHeight;
	}

	public float getSuppScale() {
		return getScale(mSuppMatrix);
	}
	
	
	public float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}

	public float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(TEMP_VALUES);
		return TEMP_VALUES[whichValue];
	}
	
	public Matrix getImageViewMatrix() {
		// The base matrix applies first and the zoom and pan after it.
		TEMP_MATRIX.set(mBaseMatrix);
		TEMP_MATRIX.postConcat(mSuppMatrix);
		return TEMP_MATRIX;
	}

	public void postTranslate(float deltaX, float deltaY) {
		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}	

	public void postTranslateDur(final float deltaY, float time) {
		lastTranslate = 0;
		// Linear per-millisecond rate. Each runnable keeps the distance it has already applied, so each
		// frame adds only the difference. Example: 100 px over 200 ms is 0.5 px/ms, and at 80 ms
		// 40 px has moved.
		final float dy = deltaY / time;
		final float deltaTime = time;
		final long startMS = System.currentTimeMillis();
	    mHandler.post(new Runnable() {
			private float applied = 0f;

			@Override
			public void run() {
				long now = System.currentTimeMillis();
				// Clamping makes the last frame land exactly on deltaY.
				float currentMS = Math.min(deltaTime, now - startMS);
				postTranslate(0, dy * currentMS - applied);
				applied = dy * currentMS;
				lastTranslate = applied;
				if(currentMS < deltaTime) {
					mHandler.post(this);
				}
			}
	    });
	}

	/**
	 * 直接缩放到某个倍数
	 */
	public void zoomTo(float scale, float focalX, float focalY) {
		// Clamps, then scales by the ratio to the current scale: going from 1.0 to 1.5 posts a
		// 1.5x scale about the focal point. Calling center afterwards closes any gaps.
		if(scale > maxZoom) {
			scale = maxZoom;
		}else if(scale < minZoom) {
			scale = minZoom;
		}
    	float deltaScale = scale / getSuppScale();
		mSuppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}	


	/** 缩到scale */
	public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }
	
	/** 在指定时间scale缩放！ */ 
	public void zoomTo(final float scale, final float centerX, final float centerY, final float timeMs) {
		final float deltaTime = timeMs;
		final long startMS = System.currentTimeMillis();
		// Linear in scale: from 1 to 2 over 200 ms, the target at 100 ms is 1.5, passed through
		// the clamping zoomTo.
		final float incrementScale = (scale - getSuppScale()) / timeMs;
    	final float startScale = getSuppScale();
	    mHandler.post(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				float currentMS = Math.min(deltaTime, now - startMS);
				float target = startScale + (incrementScale * currentMS);
		        zoomTo(target, centerX, centerY);
				if(currentMS < deltaTime) {
					mHandler.post(this);
				}
			}
	    });
	}
	
	public void setBaseScale(float scale) {
		// Overwrites the base matrix, scaling about the drawable's centre.
		mBaseMatrix.setScale(scale, scale, drawableWidth/2.0f, drawableHeight/2.0f);
		setImageMatrix(getImageViewMatrix());
	}
	
	/**
	 * Centers the image in the view, limiting the scroll direction to the desired axis, so the image won't move
	 * outside of the bounds of the view.
	 * 
	 * @param horizontal - whether to enable centering in the horizontal direction
	 * @param vertical - whether to enable centering in the vertical direction
	 */
	public void center(boolean horizontal, boolean vertical) {
		Matrix m = mSuppMatrix;
		if(m == null) {
			m = new Matrix();
		}
		
		RectF rect = new RectF(0, 0, drawableWidth, drawableHeight);
		m.mapRect(rect);
		
		float height = rect.height();
		float width = rect.width();
		
		float deltaX = 0.0f, deltaY = 0.0f;

		if (vertical) {
			int screenHeight = getHeight();
			// An image smaller than the view is centred on that axis; a larger one shifts only to
			// close an edge gap. Example: height 300, top at 0, view 500 moves down 100.
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			int screenWidth = getWidth();
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}

		postTranslate(deltaX, deltaY);
		return;
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tracked so that onKeyUp can zoom out a zoomed-in image and consume the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			if (getSuppScale() > minZoom) {
				zoomTo(minZoom);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}



}
