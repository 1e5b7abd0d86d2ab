/*
 * Shows a draggable floating logo in its own window through WindowManager, snaps it to the nearest
 * side edge on release, and can expand it into a side menu. Touch events go through touchListener
 * to touchDown, touchMove and onTouchUp. On release, moveAnimator posts hideRunnable on every
 * frame, which steps the window toward the chosen edge until onMoveAnimationEnd runs. That method
 * then opens the menu or starts hideTimer. openOrCloseMenu widens or swaps the window and, when
 * slideDistance is above zero, animates translation before calling openMenu or closeMenu.
 * hideTimer shrinks the logo and menuTimer closes the menu after idle time. Every hook goes to
 * GetViewCallback when it is set, otherwise to the abstract method.
 */
package com.videogo.widget.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

public abstract class BaseFloatDailog{

	/**
	 * Cancels both timers so the logo is not shrunk or closed while a finger is down. It also
	 * records where the gesture started.
	 */
	public final void touchDown(MotionEvent event) {
		moving = false;
		hideTimer.cancel();
		menuTimer.cancel();
		
		// Only the collapsed logo is resized back; an expanded menu keeps its look until the
		// gesture ends.
		if(!expanded) {
			if(null == callback) {
				resetLogoViewSize(side, logoView);
			} else {
				callback.resetLogoViewSize(side, logoView);
			}
		}
		
		// getX/getY are relative to the touched view, so subtracting them from later raw positions
		// keeps the same point of the logo under the finger.
		touchOffsetX = event.getX();
		touchOffsetY = event.getY();

		downRawX = event.getRawX();
		downRawY = event.getRawY();
		currentRawX = event.getRawX();
		currentRawY = event.getRawY();
	}
	
	/**
	 * A move counts as a drag only once the finger has gone past a quarter of the logo width on
	 * either axis; the width is used for both axes. Example: a 80px-wide logo needs more than
	 * 20px.
	 */
	public final void touchMove(MotionEvent event) {
		currentRawX = event.getRawX();
		currentRawY = event.getRawY();
		
		if (Math.abs(currentRawX - downRawX) > (logoView.getWidth() / 4)
				|| Math.abs(currentRawY - downRawY) > (logoView.getWidth() / 4)) {

			// Dragging an open menu collapses it with moving=true, so closeMenu updates the window
			// in place and does not restart hideTimer.
			if(expanded) {
				closeMenu(true);
			}
			
			layoutParams.x = (int) (currentRawX - touchOffsetX);
			layoutParams.y = (int) (currentRawY - touchOffsetY);

			adjustYPosition();
			
			moving = true;
			
			// percent is 0 at either screen edge and 1 at the centre. Example: screenWidth 1080
			// gives middle 540, and x=270 gives (540-270)/540 = 0.5. screenWidth/2 is integer
			// division done before widening to double.
			double middle = screenWidth / 2;
			float percent = (float) ((middle - Math.abs(middle - layoutParams.x)) / middle);
			if(null == callback) {
				dragingLogoViewOffset(logoView, moving, false, percent);
			} else {
				callback.dragingLogoViewOffset(logoView, moving, false, percent);
			}
		} else {
			// Inside the threshold, the drag offset is reset so the logo shows its resting state.
			moving = false;
			if(!expanded) {
				if(null == callback) {
					dragingLogoViewOffset(logoView, false, true, 0);
				} else {
					callback.dragingLogoViewOffset(logoView, false, true, 0);
				}
			}
		}
	}

	/**
	 * Read from the default display in initLayoutParams; they stay 0 if that read throws.
	 */
	public int screenWidth;
	public int screenHeight;
	
	public float touchOffsetX;
	public float touchOffsetY;
	
	public float downRawX;
	public float downRawY;
	public float currentRawX;
	public float currentRawY;
	
	/**
	 * The constructor sets topOffset to the status bar height and bottomOffset to 70dp.
	 * adjustYPosition uses both to clamp the vertical position.
	 */
	public int topOffset;
	public int bottomOffset = 0;

	public CountDownTimer hideTimer;
	public CountDownTimer menuTimer;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	/**
	 * Bound to the main looper, so hideRunnable steps run on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());	

	public WindowManager windowManager;
	public int initialSide;//初始化时侧边

	public WindowManager.LayoutParams layoutParams;
	public int side;//0:左边 1:右边
	
	/**
	 * The view currently attached while collapsed. In dualView mode with slideDistance 0 it is
	 * reassigned to leftView or rightView.
	 */
	public View logoView;
	public View leftView;
	public View rightView;
	
	public Interpolator interpolator = new LinearInterpolator();
	public boolean moving = false;
	/**
	 * True when the context is an Activity, meaning the window belongs to that activity rather
	 * than being a system overlay.
	 */
	public boolean applicationDialog = false;
	public boolean expanded;
	public boolean autoClose = true;
	/**
	 * Off by default, so hideTimer cancels itself and never shrinks the logo until
	 * setAutoHide(true) is called.
	 */
	public boolean autoHide = false;

	public ValueAnimator moveAnimator = null;
	public ValueAnimator translateAnimator = null;
	public boolean shown = false;
	/**
	 * Set only by dismiss; once true, show, hide and openOrCloseMenu return immediately and the
	 * move-end animation callback does nothing.
	 */
	public boolean destroyed = false;
	/**
	 * With dualView the logo, left menu and right menu can be separate views; without it one view
	 * serves as all three.
	 */
	public boolean dualView = false;
	
	public Context context;

	/**
	 * When above 0, opening and closing animate translation by this many pixels and menuTimer
	 * auto-closes the menu. At 0 the menu opens without animation and the close_item child is
	 * toggled instead.
	 */
	public int slideDistance;// > 0 --- disable close and hide  
	/**
	 * Collapsed window width in single-view mode; the expanded width is slideDistance + logoWidth.
	 */
	public int logoWidth;
	
	public GetViewCallback callback;
	
	/**
	 * Always returns true to consume the event, so the view receives the whole gesture. UP and
	 * CANCEL both end it.
	 */
	public View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
            Log.d("BaseFloatDailog", "onTouch "+event.getAction());
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDown(event);
					break;
				case MotionEvent.ACTION_MOVE:
					touchMove(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					onTouchUp();
					break;
			}
			return true;
		}
	};

	/**
	 * When collapsed, the side is picked from the last raw X against half the screen width, and
	 * the snap animation starts even if the gesture turns out to be a click.
	 */
	public final void onTouchUp() {
        Log.d("BaseFloatDailog", "floatEventUp isExpaned:"+expanded);
		if (!expanded) {
			if (currentRawX < (screenWidth / 2)) {
				side = LEFT;
			} else {
				side = RIGHT;
			}

			// A single-value ofInt animates from 0 to 64 over 300ms. Each frame's value becomes
			// the step size itself rather than an increment, so later frames push the window up to
			// 64px each.
			moveAnimator = ValueAnimator.ofInt(64);
			moveAnimator.setInterpolator(interpolator);
			moveAnimator.setDuration(300);
			moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					moveStep = (Integer) animation.getAnimatedValue();
					handler.post(hideRunnable);
				}
			});
			// Both cancel and end finish the snap, because stepMoveToEdge cancels the animator
			// once the edge is reached.
			moveAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationCancel(Animator animation) {
					onMoveAnimationEnd();
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					onMoveAnimationEnd();
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}

				@Override
				public void onAnimationStart(Animator animation) {
					
				}
			});
			if (!moveAnimator.isRunning())
				moveAnimator.start();

			// Click detection uses a fifth of the logo width horizontally and a fifth of its
			// height vertically, tighter than touchMove's quarter-width drag threshold. A release
			// beyond it is a drag and fires no click.
			if (Math.abs(currentRawX - downRawX) > (logoView.getWidth() / 5)
					|| Math.abs(currentRawY - downRawY) > (logoView.getHeight() / 5)) {
				moving = false;
				return;
			}

			if(null == callback) {
				logoViewClick(logoView);
			} else {
				callback.logoViewClick(logoView);
			}			
		} else {
			if (Math.abs(currentRawX - downRawX) > (logoView.getWidth() / 5)
					|| Math.abs(currentRawY - downRawY) > (logoView.getHeight() / 5)) {
				moving = false;
				return;
			}
			// While expanded, a tap is delivered to whichever side view is open.
			if (side == RIGHT) {
				if(null == callback) {
					rightViewClick(rightView);
				} else {
					callback.rightViewClick(rightView);
				}				
			} else {
				if(null == callback) {
					leftViewClick(leftView);
				} else {
					callback.leftViewClick(leftView);
				}				
			}
		}
	}

	public Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			stepMoveToEdge();
		}
	}; 

	public int moveStep;
	/**
	 * While x is strictly inside 0..screenWidth, the window is shifted by moveStep toward the
	 * chosen side. Example: side LEFT, x=100 and moveStep 40 give 60, then 20, then -20. The next
	 * step clamps to 0 and cancels the animator.
	 */
	public final void stepMoveToEdge() {
		if (layoutParams.x > 0 && layoutParams.x < screenWidth) {
			if (side == 0) {
				layoutParams.x -= moveStep;
			} else {
				layoutParams.x += moveStep;
			}
			adjustYPosition();
			moving = true;
			
			double middle = screenWidth / 2;
			float percent = (float) ((middle - Math.abs(middle - layoutParams.x)) / middle);
			
			if(null == callback) {
				dragingLogoViewOffset(logoView, moving, true, percent);
			} else {
				callback.dragingLogoViewOffset(logoView, moving, true, percent);
			}			
		} else {
			// Clamps overshoot so the window sits exactly on the edge.
			if(layoutParams.x < 0) {
				layoutParams.x = 0;
			} else if(Math.abs(layoutParams.x) > screenWidth) {
				layoutParams.x = screenWidth;
			}
			// Cancelling routes through the move listener into onMoveAnimationEnd.
			if (null != moveAnimator && moveAnimator.isRunning())
				moveAnimator.cancel();

			adjustYPosition();
			moving = false;
		}
	}

	/**
	 * Removes any queued step so no further movement runs after the snap has finished.
	 */
	public final void onMoveAnimationEnd() {
		handler.removeCallbacks(hideRunnable);

		if(layoutParams.x < 0) {
			layoutParams.x = 0;
		} else if(Math.abs(layoutParams.x) > screenWidth) {
			layoutParams.x = screenWidth;
		}
		adjustYPosition();

		// moving must be false before openOrCloseMenu below, because that method returns early
		// while moving.
		moving = false;
		
		if(null == callback) {
			dragingLogoViewOffset(logoView, false, true, 0);
		} else {
			callback.dragingLogoViewOffset(logoView, false, true, 0);
		}
		
		if(null == callback) {
			logoViewDraged(logoView);
		} else {
			callback.logoViewDraged(logoView);
		}
		
		
		// With no slide animation the menu opens by itself once the logo settles; otherwise the
		// idle timer starts.
		if(slideDistance == 0 && !expanded) {
			openOrCloseMenu();
		} else {
			hideTimer.start();
		}
	}

	/**
	 * Only applies while collapsed. If the logo's upper half reaches above 0, y snaps to
	 * topOffset. If its lower half reaches the bottom margin, y is pulled up. Example:
	 * screenHeight 1920, bottomOffset 210 and height 100 give y = 1920-50-210 = 1660. Exceptions
	 * from updating a window that is not attached are swallowed.
	 */
	public final void adjustYPosition() {
		try {
			if(!expanded) {
				if(layoutParams.y - logoView.getHeight() / 2 <=  0) {
					layoutParams.y = topOffset;
				} else if((layoutParams.y + logoView.getHeight() / 2) >= (screenHeight - bottomOffset)) {
					layoutParams.y = screenHeight - logoView.getHeight() / 2 - bottomOffset;
				}
				windowManager.updateViewLayout(logoView, layoutParams);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public final void openMenu() {
        Log.d("BaseFloatDailog", "openMenu");
		try {
			if(dualView) {

			} else {
				
			}
			
			// Notifies the view that was actually added for the current side.
			if (side == RIGHT) {
				if(null == callback) {
					rightViewOpened(rightView);
				} else {
					callback.rightViewOpened(rightView);
				}				
			} else {
				if(null == callback) {
					leftViewOpened(leftView);
				} else {
					callback.leftViewOpened(leftView);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Slide mode auto-closes the menu after menuTimer's 5s; otherwise hideTimer's 3s shrink
		// applies.
		if (slideDistance > 0) {
			menuTimer.start();
		} else {
			hideTimer.start();
		}
	}

	/**
	 * The parameter shadows the moving field. Window changes happen only in slide mode or during a
	 * drag. With slideDistance 0 and moving false, expanded is left true here, and only
	 * hideTimer's onFinish clears it.
	 */
	public final void closeMenu(boolean moving) {
        Log.d("BaseFloatDailog", "closeMenu isMoving:" + moving);
		if (slideDistance > 0 || moving) {
			try {
				if(dualView) {
					if(slideDistance == 0) {
						try {
							View close_item_container = logoView.findViewById(R.id.close_item);
							if (null != close_item_container)
								close_item_container.setVisibility(View.INVISIBLE);
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else {
						// Takes down the expanded side view and puts the logo window back with the
						// same layout params. Translation is kept when called during a drag.
						windowManager.removeViewImmediate((side == LEFT ? leftView : rightView));
						if(!moving) {
							(side == LEFT ? leftView : rightView).setTranslationX(0);
						}
						windowManager.addView(logoView, layoutParams);
					}
				} else {
					// Single-view mode shrinks the window back to the logo width. During a drag it
					// is updated in place; otherwise it is removed, its translation reset, and
					// re-added.
					layoutParams.width = logoWidth;
					if(moving) {
						windowManager.updateViewLayout(logoView, layoutParams);
					} else {
						windowManager.removeViewImmediate(logoView);
						logoView.setTranslationX(0);
						windowManager.addView(logoView, layoutParams);
					}
					try {
						View close = logoView.findViewById(R.id.close);
						if (close != null)
							close.setVisibility(View.VISIBLE);
					} catch(Exception e) {
						e.printStackTrace();
					}					
				}				
				if(null == callback) {
					leftOrRightViewClosed(logoView);
				} else {
					callback.leftOrRightViewClosed(logoView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			expanded = false;
		}
		// hideTimer is not restarted during a drag, because the snap-end path starts it again.
		shown = true;
		menuTimer.cancel();
		if(!moving)
			hideTimer.start();
	}

	/**
	 * Ignored while dragging or after dismiss. isOpening is captured before any state changes so
	 * the animation callback can decide between openMenu and closeMenu.
	 */
	public void openOrCloseMenu() {
		if (moving || destroyed) {
			return;
		}
		
		final boolean isOpening = !expanded;
		final View capturedTarget;
		
		Log.d("BaseFloatDailog", "openOrCloseMenu isExpaned:"+expanded);
		if (isOpening) {
			try {
				// dualView opening swaps windows: the logo is removed and the side view is added
				// with the same params. With slideDistance 0, logoView is replaced by that side
				// view so later hide/close calls target it.
				if(dualView) {
					windowManager.removeViewImmediate(logoView);
					
					if(slideDistance == 0) {
						try {
							View close_item_container = logoView.findViewById(R.id.close_item);
							if (null != close_item_container)
								close_item_container.setVisibility(View.VISIBLE);
						} catch(Exception e) {
							e.printStackTrace();
						}
						logoView = (side == LEFT ? leftView : rightView);
					}
							
					if (side == RIGHT) {
						windowManager.addView(rightView, layoutParams);
					} else {
						windowManager.addView(leftView, layoutParams);
					}
				} else {
					// Single-view opening widens the same window to make room for the slide-out
					// area.
					layoutParams.width = slideDistance + logoWidth;
					windowManager.updateViewLayout(logoView, layoutParams);
					try {
						View close = logoView.findViewById(R.id.close);
						if (close != null)
							close.setVisibility(View.GONE);	
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			expanded = true;
			shown = true;
			 
			menuTimer.cancel();
			hideTimer.cancel();
		} else {
			// Closing only stops the timers here; the layout is restored in closeMenu after the
			// animation.
			hideTimer.cancel();
			menuTimer.cancel();
		}
		
		if (slideDistance > 0) {
			
			if(dualView) {
				// The view that was added on opening, so the animation moves the attached window's
				// content.
				capturedTarget = (  side == RIGHT ? rightView : leftView);
			} else {
				capturedTarget = logoView;
			}
			
			// Right side opens from +slideDistance to 0 and closes from 0 to +slideDistance; left
			// side uses the negative distance. Example: slideDistance 200, left opening animates
			// -200 to 0.
			translateAnimator = ValueAnimator.ofInt(
					(side == RIGHT ? (isOpening ? slideDistance : 0)
						: isOpening ? -slideDistance : 0)
					, (side == RIGHT ? isOpening ? 0 : slideDistance
						: isOpening ? 0 : -slideDistance ));
		
			
			translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (Integer) animation.getAnimatedValue();
					capturedTarget.setTranslationX(value);
				}
			});
			
			translateAnimator.setInterpolator(interpolator);
			translateAnimator.setDuration(300);
			// The follow-up is posted to the view's queue so it runs after the final frame; it is
			// skipped if dismiss ran during the animation.
			translateAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if(destroyed) { 
						return;
					}
					capturedTarget.post(new Runnable() {
						
						@Override
						public void run() {
							if (isOpening) {
								openMenu();
							} else {
								closeMenu(false);
							}
						}
					});
				}
			});
			translateAnimator.start();
		} else if (isOpening) {
			openMenu();
		} else {
			closeMenu(false);
		}
		
	}

	/**
	 * rightView is always fetched. In dualView mode the logo is the side view when slideDistance
	 * is 0, else a separate logo view. In single-view mode one view fills all three roles, so a
	 * null getRightView result also ends in the exception below.
	 */
	public final void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
	
		rightView = (null == callback ? getRightView(inflater) : callback.getRightView(inflater));
		
		if(dualView) {
			leftView = (null == callback ? getLeftView(inflater) : callback.getLeftView(inflater));
	
			if(slideDistance == 0) {
				logoView = (side == LEFT ? leftView : rightView);
			} else {
				logoView = (null == callback ? getLogoView(inflater) : callback.getLogoView(inflater));
			}	
		} else {
			logoView = rightView;
			leftView = rightView;
		}
		
		if(null == logoView) {
			throw new IllegalArgumentException("Must impl GetViewCallback or impl "+getClass().getSimpleName()+"and make getLogoView() not return null !");
		}
		
		// Every distinct view gets the same listener, so drags and clicks work whichever one is
		// attached.
		if(dualView) {
			logoView.setOnTouchListener(touchListener);
			leftView.setOnTouchListener(touchListener);
		}
		rightView.setOnTouchListener(touchListener);
	}
			
	/**
	 * An Activity context gets that activity's window manager and an application-level window. Any
	 * other context gets the system window manager with an overlay type: TYPE_PHONE above API 23,
	 * TYPE_TOAST on 19–23, and TYPE_PHONE below 19.
	 */
	public final void initLayoutParams(int y) {
		layoutParams = new WindowManager.LayoutParams();

		if (context instanceof Activity) {
			windowManager = ((Activity) context).getWindowManager();
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			applicationDialog = true;
		} else {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				} else {
					layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				}
			} else {
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			}
			applicationDialog = false;
		}
		
		try {
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			screenHeight = windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}

		layoutParams.format = PixelFormat.RGBA_8888;
		// LEFT|TOP gravity makes x and y offsets from the screen's top-left corner.
		// FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		side = initialSide;

		// A non-positive y falls back to one sixth of the screen height. Example: 1920 gives 320.
		if(y <= 0) {
			y = screenHeight / 2 / 3;
		}
		
		if(side == LEFT) {
			layoutParams.x = 0;
		} else {
			layoutParams.x = screenWidth;
		}
		layoutParams.y = y;

		layoutParams.alpha = 1f;

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	public final void initTimers() {
		// Lasts 3s with 300ms ticks. It cancels itself whenever the slide menu is open or autoHide
		// is off. On finish, unless dragging, it collapses a slideDistance-0 menu and asks for the
		// side-specific shrink.
		hideTimer = new CountDownTimer(3000, 300) {
			@Override
			public void onTick(long millisUntilFinished) {
				if ((slideDistance > 0 && expanded) || !autoHide) {
					hideTimer.cancel();
				}
			}

			@Override
			public void onFinish() {
				if ((slideDistance > 0 && expanded) || !autoHide) {
					hideTimer.cancel();
					return;
				}
				if (!moving) {

					if(slideDistance == 0 && expanded) {
						try {
							View close_item_container = logoView.findViewById(R.id.close_item);
							if (null != close_item_container)
								close_item_container.setVisibility(View.INVISIBLE);
						} catch(Exception e) {
							e.printStackTrace();
						}
						expanded = false;
					}		
					
					if (side == 0) {
						if(null == callback) {
							shrinkLeftLogoView(logoView);
						} else {
							callback.shrinkLeftLogoView(logoView);
						}
						
					} else {
						if(null == callback) {
							shrinkRightLogoView(logoView);
						} else {
							callback.shrinkRightLogoView(logoView);
						}
						
					}
				}
			}

		};

		// Lasts 5s with 500ms ticks. It cancels itself when collapsed or when autoClose is off. On
		// finish it toggles the open menu closed, unless a drag is in progress.
		menuTimer = new CountDownTimer(5000, 500) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (!expanded || !autoClose) {
					menuTimer.cancel();
				}
			}

			@Override
			public void onFinish() {
				if (expanded && autoClose) {
					if (!moving) {
						openOrCloseMenu();
					}
				} else {
					menuTimer.cancel();
				}
			}

		};
	}
	
	/**
	 * initLayoutParams must run first because initViews reads side and the timers must exist
	 * before any touch arrives. The window is not attached here; show() does that.
	 */
	public BaseFloatDailog(Context context, int side, int y, boolean dualView) {
		this.context = context;
		this.initialSide = side;
		this.side = side;
		this.dualView = dualView;
		
		initLayoutParams(y);
		initTimers();
		initViews();
		
		topOffset = Utils.getStatusBarHeight(this.context);
		bottomOffset = Utils.dp2px(this.context, 70f);
	}

	/**
	 * These fields are assigned after the four-argument constructor has already run initViews, so
	 * view selection there saw slideDistance as 0.
	 */
	public BaseFloatDailog(Context context, int side, int y, boolean expanded, 
			boolean dualView, int slideDistance, int logoWidth) {
		this(context, side, y, dualView);
		this.expanded = expanded;
		this.slideDistance = slideDistance;
		this.logoWidth = logoWidth;
	}
	
	/**
	 * Cancels timers and animators first so no callback touches a removed window. It then removes
	 * whichever window is attached: the side view if expanded, otherwise logoView. If removal
	 * throws, the flags below stay unchanged and onDestoryed is not called.
	 */
	public void dismiss() {
		if (destroyed) {
			return;
		}
		Log.d("BaseFloatDailog", "dismiss");
		logoView.clearAnimation();
		
		try {		
			hideTimer.cancel();
			menuTimer.cancel();
			
			if (null != moveAnimator && moveAnimator.isRunning())
				moveAnimator.cancel();
			
			if (null != translateAnimator && translateAnimator.isRunning())
				translateAnimator.cancel();
			
			if (expanded){
				windowManager.removeViewImmediate((side == LEFT ? leftView : rightView));
			} else {
				windowManager.removeViewImmediate(logoView);
			}
			expanded = false;
			moving = false;
			shown = false;
			destroyed = true;
			
			if(null == callback) {
				onDestoryed();
			} else {
				callback.onDestoryed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Context getContext() {
		return context;
	}
		
	/**
	 * Removes the window but leaves destroyed false and expanded unchanged, so show() can re-add
	 * the same view later.
	 */
	public void hide() {
		if (!shown || destroyed) {
			return;
		}
		
		Log.d("BaseFloatDailog", "hide");
		try {
			hideTimer.cancel();
			menuTimer.cancel();

			if (expanded ){
				windowManager.removeViewImmediate((side == LEFT ? leftView : rightView));
			} else {
				windowManager.removeViewImmediate(logoView);
			}
			moving = false;
			shown = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isApplictionDialog() {
		return applicationDialog;
	}
		
	public boolean isExpaned() {
		return expanded;
	}

	/**
	 * Writes to the private preferences file "floatLogo"; apply() commits asynchronously.
	 */
	public void saveSetting(String key, int value) {
		try {
			SharedPreferences preferences = context.getSharedPreferences("floatLogo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, value);
			editor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}
	
	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
	}
	
	public void setOffsetToTop(int topOffset) {
		this.topOffset = topOffset;
	}

	public void setOffsetToBottom(int bottomOffset) {
		this.bottomOffset = bottomOffset;
	}

	/**
	 * Re-adds the view matching the expanded state and restarts the timer that fits the mode.
	 * shown is set only if no exception occurs.
	 */
	public void show() {
		if (shown || destroyed)
			return;

		Log.d("BaseFloatDailog", "show isExpaned:"+expanded);
		if (expanded) {
			try {
				if(windowManager != null && layoutParams != null && rightView != null && leftView != null) {
					if (side == RIGHT) {
						windowManager.addView(rightView, layoutParams);
					} else {
						windowManager.addView(leftView, layoutParams);
					}
				}
				
				if (slideDistance > 0) {
					menuTimer.start();
				} else {
					hideTimer.start();
				}
				
				shown = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			try {				
				if(dualView) {
					if(windowManager != null && layoutParams != null && logoView != null) {
						if(slideDistance == 0) {
							try {
								View close_item_container = logoView.findViewById(R.id.close_item);
								if (null != close_item_container)
									close_item_container.setVisibility(View.INVISIBLE);
							} catch(Exception e) {
								e.printStackTrace();
							}
						}	
						windowManager.addView(logoView, layoutParams);
					}					
				} else {
					if(windowManager != null && layoutParams != null && logoView != null) {
						// Single-view mode resets the width in case the params were left widened
						// by an open menu.
						layoutParams.width = logoWidth;
						try {
							View close = logoView.findViewById(R.id.close);
							if (close != null)
								close.setVisibility(View.VISIBLE);
						} catch(Exception e) {
							e.printStackTrace();
						}
						windowManager.addView(logoView, layoutParams);
					}
				}
				
				hideTimer.start();
				shown = true;
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}		
	}
	
	/**
	 * Used only when callback is null; each has a matching method in GetViewCallback.
	 */
	public abstract View getLogoView(LayoutInflater inflater);
	public abstract View getLeftView(LayoutInflater inflater);
	public abstract View getRightView(LayoutInflater inflater);
	public abstract void dragingLogoViewOffset(View view, boolean moving, boolean stepMoving, float percent);
	public abstract void logoViewDraged(View view);
	public abstract void logoViewClick(View view);
	public abstract void leftViewClick(View view);
	public abstract void rightViewClick(View view);
	public abstract void leftViewOpened(View view);
	public abstract void rightViewOpened(View view);
	public abstract void leftOrRightViewClosed(View view);
	public abstract void shrinkLeftLogoView(View capturedTarget);
	public abstract void shrinkRightLogoView(View capturedTarget);
	public abstract void resetLogoViewSize(int side , View view);
	public abstract void onDestoryed();
	
	/**
	 * When non-null, every view lookup and event in this class goes here instead of to the
	 * abstract methods.
	 */
	public static interface GetViewCallback {
		public View getLogoView(LayoutInflater inflater);
		public View getLeftView(LayoutInflater inflater);
		public View getRightView(LayoutInflater inflater);
		public void dragingLogoViewOffset(View view, boolean moving, boolean stepMoving, float percent);
		public void logoViewDraged(View view);
		public void logoViewClick(View view);
		public void leftViewClick(View view);
		public void rightViewClick(View view);
		public void leftViewOpened(View view);
		public void rightViewOpened(View view);
		public void leftOrRightViewClosed(View view);
		public void shrinkLeftLogoView(View capturedTarget);
		public void shrinkRightLogoView(View capturedTarget);
		public void resetLogoViewSize(int side , View view);
		public void onDestoryed();
	}
	
	/**
	 * Every hook is empty and every view getter returns null.
	 */
	public static class FloatDialogImp extends BaseFloatDailog {

		public FloatDialogImp(Context context, int side, int y, boolean dualView) {
			super(context, side, y, dualView);
		}

		@Override
		public View getLogoView(LayoutInflater inflater) {
			return null;
		}
		
		@Override
		public View getLeftView(LayoutInflater inflater) {
			return null;
		}
		
		@Override
		public View getRightView(LayoutInflater inflater) {
			return null;
		}

		@Override
		public void dragingLogoViewOffset(View view, boolean moving, boolean stepMoving, float percent) {
		}

		@Override
		public void logoViewDraged(View view) {
		}

		@Override
		public void logoViewClick(View view) {
		}

		@Override
		public void leftViewClick(View view) {
		}

		@Override
		public void rightViewClick(View view) {
		}

		@Override
		public void leftViewOpened(View view) {
		}

		@Override
		public void rightViewOpened(View view) {
		}

		@Override
		public void leftOrRightViewClosed(View view) {
		}

		@Override
		public void shrinkLeftLogoView(View capturedTarget) {
		}

		@Override
		public void shrinkRightLogoView(View capturedTarget) {
		}

		@Override
		public void resetLogoViewSize(int side, View view) {
		}

		@Override
		public void onDestoryed() {
			
		}
		
	}
	
}
