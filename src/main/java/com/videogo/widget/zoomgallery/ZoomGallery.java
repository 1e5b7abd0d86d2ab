/*
 * Turns a gallery whose selected child carries a ZoomImageView under a view tag into a pinch, pan
 * and double-tap zoom viewer. A touch listener measures two-finger distance and zooms the tagged
 * image. It returns false, so the same event still reaches onTouchEvent, where a GestureDetector
 * handles taps and, on release, closes vertical gaps around the image. Drags reach onScroll, which
 * either pans a zoomed image or hands the drag to the gallery so it pages to a neighbouring item.
 * The aiVideo flag and the shared isZooming flag change which of these paths run.
 */
package com.videogo.widget.zoomgallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.oblatix.library.view.R;
import com.videogo.widget.sdk.Gallery;

public class ZoomGallery extends Gallery {
	@SuppressWarnings("unused")
	public static final String TAG = ZoomGallery.class.getSimpleName();

	/**
	 * Created from the constructor; onTouchEvent dereferences it on every event.
	 */
	public GestureDetector gestureDetector;
	public ZoomImageView currentImageView;
	public boolean aiVideo = false;
	/**
	 * Holds the listener given to setOnClickListener; only the single-tap gesture fires it.
	 */
	public android.view.View.OnClickListener clickListener;
	
	public ZoomGallery(Context context) {
		this(context, null);
	}

	public ZoomGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures(context);
	}

	public final void initGestures(Context context) {
		gestureDetector = new GestureDetector(context, new MySimpleGesture());
		this.setOnTouchListener(new OnTouchListener() {
			float lastDistance = 0;
			// Scale captured at ACTION_DOWN; each pinch step scales from this value rather than
			// from the current one.
			float startScale = 0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                if (getSelectedView() == null) {
                    return false;
                }
				Object object = getSelectedView().getTag(R.id.tag_key_zoom_imageview);
				if (object instanceof ZoomImageView) {
					currentImageView = (ZoomImageView) object;
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						lastDistance = 0;
						startScale = currentImageView.getSuppScale();
					} 
					
					if(event.getAction()  == MotionEvent.ACTION_MOVE) {
						if(event.getPointerCount() == 2) {
							if(aiVideo) {
								isZooming = true;
							}
							float x1 = event.getX(0);
							float y1 = event.getY(0);
							float x2 = event.getX(1);
							float y2 = event.getY(1);
							float distance = (float) Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
							// The first two-finger move only records the baseline. Later moves
							// zoom by the ratio to it: a 200 px baseline, 300 px now and a start
							// scale of 1 give a target of 1.5, which zoomTo then clamps.
							if(lastDistance == 0) {
								lastDistance = distance;
							} else {
								// The focal point is the midpoint between the two pointers.
								currentImageView.zoomTo(startScale * (distance / lastDistance), (x1 + x2) / 2, (y1 + y2) / 2);
							}
						}
					}
					
					if(event.getAction() == MotionEvent.ACTION_UP) {
						if (aiVideo) {
							isZooming = false;
						}
					}
				}
				// Returning false lets the event continue to onTouchEvent and the gesture
				// detector.
				return false;
			}
		});
	}
	
	public interface OnSlideListener {
		void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY);
	}
	
	public OnSlideListener slideListener;
	/**
	 * Set during a pinch in aiVideo mode and cleared on ACTION_UP; while set, onScroll also
	 * scrolls the gallery.
	 */
	public boolean isZooming = false;
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		Object object = getSelectedView() == null ? null : getSelectedView().getTag(R.id.tag_key_zoom_imageview);
		if (object instanceof ZoomImageView) {
			if (aiVideo) {
				if (isZooming) {
					super.onScroll(e1, e2, distanceX, distanceY);
				}
			}
			currentImageView =(ZoomImageView)object;
			float[] ret = new float[9];
			currentImageView.getImageMatrix().getValues(ret);
			float newWidth = currentImageView.getImageWidth() * currentImageView.getSuppScale();
			float newHeight = currentImageView.getImageHeight() * currentImageView.getSuppScale();
			// When the image fits on both axes there is nothing to pan, so the drag pages the
			// gallery (except in aiVideo mode) and goes to the slide listener.
			if((int)newWidth <= currentImageView.getMeasuredWidth() && (int)newHeight <= currentImageView.getMeasuredHeight()) {
				if (!aiVideo) {
					super.onScroll(e1, e2, distanceX, distanceY);
				}
				if(slideListener != null) {
					slideListener.onScroll(e1, e2, distanceX, distanceY);
				}
			} else {
				// Right edge of the scaled image, found as scaled width plus the matrix x
				// translation. Example: a 1500 px width with a -600 translation gives 900, which
				// is below a 1000 px view, so that edge is showing.
				float transX = newWidth +ret[2];
				Rect rect = new Rect();
				currentImageView.getGlobalVisibleRect(rect);
				
				// If only the width overflows, vertical motion is dropped.
				if((int)newHeight <= currentImageView.getMeasuredHeight()) {
					distanceY = 0f;
				}
				
				// A positive distanceX means a leftward drag. The gallery scrolls if the child has
				// shifted right of the edge or the image's right edge is visible; otherwise the
				// image pans.
				if(distanceX > 0f) {
					if(rect.left > 0)  {
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if(transX < currentImageView.getMeasuredWidth()) {
							super.onScroll(e1, e2, distanceX, distanceY);	
						} else {
							currentImageView.postTranslate(-distanceX, -distanceY);
						}
					}	
				} else if(distanceX <= 0f) {
					// Mirrors the leftward case, with a positive x translation meaning the image's
					// left edge is visible.
					if(rect.right < currentImageView.getMeasuredWidth()) {
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if(ret[2] > 0f) {
							super.onScroll(e1, e2, distanceX, distanceY);	
						} else {
							currentImageView.postTranslate(-distanceX, -distanceY);
						}
					}
				}
				if (currentImageView.getSuppScale() > currentImageView.getMinZoom()) {
					if (aiVideo) {
						super.onScroll(e1, e2, distanceX, distanceY);
					}
				}
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
			if(slideListener != null) {
				slideListener.onScroll(e1, e2, distanceX, distanceY);
			}
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A consumed tap or double tap never reaches the gallery's own touch handling.
		if (gestureDetector.onTouchEvent(event))
			return true;
		if(event.getAction() == MotionEvent.ACTION_UP) {
			Object object = getSelectedView().getTag(R.id.tag_key_zoom_imageview);
			if (object instanceof ZoomImageView) {
				currentImageView = (ZoomImageView) object;
				float newWidth = currentImageView.getImageWidth() * currentImageView.getSuppScale();
				float newHeight = currentImageView.getImageHeight() * currentImageView.getSuppScale();
				// Snap-back runs only when the image overflows both width and height.
				if(((int)newWidth <= currentImageView.getMeasuredWidth() || (int)newHeight <= currentImageView.getMeasuredHeight())) {}
				else {
					float[] ret = new float[9];
					currentImageView.getImageMatrix().getValues(ret);
					// A positive y translation is a gap above the image, and a marginBottom below
					// the view height is a gap beneath it. Example: a transY of 30 animates the
					// image 30 px up over 200 ms.
					float transY = ret[5];
					float marginBottom = transY + newHeight;
					if(transY > 0) {
						currentImageView.postTranslateDur(-transY, 200);
					}
					if(marginBottom < currentImageView.getMeasuredHeight()) {
						currentImageView.postTranslateDur(currentImageView.getMeasuredHeight() - marginBottom, 200);
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void resetZoomImageView() {
		try {
			// Animates to minimum zoom about the centre over 200 ms; any exception, such as when
			// no child is selected, is swallowed.
			Object object = getSelectedView().getTag(R.id.tag_key_zoom_imageview);
			if (object instanceof ZoomImageView) {
				currentImageView = (ZoomImageView) object;
				currentImageView.zoomTo(currentImageView.getMinZoom(), currentImageView.getMeasuredWidth()/2.0f, currentImageView.getMeasuredHeight()/2.0f, 200);
			}
		} catch (Exception e) {}
		
	}

	@Override
	public void setOnClickListener(android.view.View.OnClickListener l) {
		// The listener is not passed to the superclass.
		this.clickListener = l;
	}

	public class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		private MySimpleGesture() {}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// With no listener the tap stays unconsumed. In aiVideo mode, tapping a zoomed-in
			// image zooms it out instead of clicking.
			if (clickListener != null) {
				playSoundEffect(SoundEffectConstants.CLICK);
				Object object = getSelectedView().getTag(R.id.tag_key_zoom_imageview);
				if (aiVideo) {
					if (object instanceof ZoomImageView) {
						currentImageView = (ZoomImageView) object;
						if(currentImageView.getSuppScale() > currentImageView.getMinZoom()) {
							currentImageView.zoomTo(currentImageView.getMinZoom(), 
									currentImageView.getMeasuredWidth()/2.0f, 
									currentImageView.getMeasuredHeight()/2.0f, 200);
						} else {
							clickListener.onClick(ZoomGallery.this);
						}
					}
				} else {
					clickListener.onClick(ZoomGallery.this);
				}
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Object object = getSelectedView().getTag(R.id.tag_key_zoom_imageview);
			if (object instanceof ZoomImageView) {
				currentImageView = (ZoomImageView) object;
				// Toggles between minimum and maximum zoom about the view centre over 200 ms.
				if(currentImageView.getSuppScale() > currentImageView.getMinZoom()) {
					currentImageView.zoomTo(currentImageView.getMinZoom(), 
							currentImageView.getMeasuredWidth()/2.0f, 
							currentImageView.getMeasuredHeight()/2.0f, 200);
				} else {
					currentImageView.zoomTo(currentImageView.getMaxZoom(), 
							currentImageView.getMeasuredWidth()/2.0f, 
							currentImageView.getMeasuredHeight()/2.0f, 200);
				}
			}
			return true;
		}
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.slideListener = listener;
	}

	/**
	 * 移动时进行缩放处理
	 */
	@Override
	public void trackMotionScroll(int deltaPixels) {
		super.trackMotionScroll(deltaPixels);
		// Children crossing an edge shrink by how far they stick out. With the gallery from 0 to
		// 1000, a child whose left edge is at 750 gives 250 / 500 = 0.5 and a base scale of 0.75;
		// at 1000 it gives 0.5.
		float centerX = (getRight() + getLeft()) / 2;
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			Object object = child.getTag(R.id.tag_key_zoom_imageview);
			if(object instanceof ZoomImageView) {
				ZoomImageView imageView = (ZoomImageView)object;
				if(child.getRight() >= getRight()) {
					float smallScale = (getRight() - child.getLeft()) / (getRight() - centerX);
					// 放大比例
					float bigScale = ((smallScale * 0.5f) + 0.5f);
					if (bigScale > 1) {
						bigScale = 1;
					}
					imageView.setBaseScale(bigScale);
				}
				if(child.getLeft() <= getLeft()) {
					float smallScale = (child.getRight() - getLeft()) / (centerX - getLeft());
					// 放大比例
					float bigScale = ((smallScale * 0.5f) + 0.5f);
					if (bigScale > 1) {
						bigScale = 1;
					}
					imageView.setBaseScale(bigScale);
				}
			}
		}
	}

	public void setAiVideo(boolean isVideo) {
		this.aiVideo = isVideo;
	}
}
