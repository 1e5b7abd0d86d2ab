/*
 * Stretches a header view when the user pulls down while the scroll view is at the top, then
 * animates the header back to its natural height on release. onMeasure records that natural height
 * only while the view is idle in Pulling, onTouchEvent switches to Dragging at scroll 0 and sets
 * the header height from finger travel, and startRebound animates that height back. Each change
 * goes through setHeaderViewHeight, which also reports the height and its ratio to the natural
 * height to HeaderViewListener. Until setHeaderView is called, touches pass straight to the base
 * scroll view.
 */
package com.videogo.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

public class HeaderBounceScrollView extends ScrollView {
    public static final String TAG = HeaderBounceScrollView.class.getSimpleName();

    /**
     * Pulling is the resting state, Dragging means the header follows the finger, and Rebounding
     * means the header is animating back.
     */
    private interface DragState {
        int Pulling = 1;
        int Dragging = 2;
        int Rebounding = 3;
    }

    public int dragState = DragState.Pulling;

    public View headerView;
    public int startHeaderHeight;
    public float touchStartY;
    public int maxHeaderHeight;
    public ValueAnimator reboundAnimator;
    public HeaderViewListener headerViewListener;

    public interface HeaderViewListener{
        void onBounce(int height, float factor);
    }

    public HeaderBounceScrollView(Context context) {
        this(context, null);
    }

    public HeaderBounceScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderBounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderViewListener(HeaderViewListener headerViewListener) {
        this.headerViewListener = headerViewListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        // Only the resting state records the natural height, so heights set during a pull or
        // rebound never become the new maximum.
        if (dragState == DragState.Pulling) {
            maxHeaderHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelRebound();
                // A touch starting at scroll 0 begins a pull at once; one starting lower waits
                // until the content reaches the top.
                dragState = (getScrollY() == 0) ? DragState.Dragging : DragState.Pulling;
                touchStartY = ev.getY();
                // Starts from the header's explicit height when positive; WRAP_CONTENT and
                // MATCH_PARENT are negative, so those fall back to the recorded natural height.
                startHeaderHeight = (headerView.getLayoutParams().height > 0) ? headerView.getLayoutParams().height : maxHeaderHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                // Content scrolled back to the top mid-gesture starts a pull from this point, with
                // a fresh start position.
                if (getScrollY() == 0 && (dragState != DragState.Dragging)) {
                    dragState = DragState.Dragging;
                    touchStartY = ev.getY();
                    startHeaderHeight = (headerView.getLayoutParams().height > 0) ? headerView.getLayoutParams().height : maxHeaderHeight;
                }
                if (dragState == DragState.Dragging) {
                    float delta = ev.getY() - touchStartY;
                    if (delta >= 0) {
                        // Half the finger travel: a 100 px pull on a 200 px header gives 250 px.
                        // Returning true keeps the scroll view from scrolling meanwhile; upward
                        // travel falls through to normal scrolling.
                        int headerHeight = (int) (startHeaderHeight + 0.5f * delta);
                        setHeaderViewHeight(headerHeight);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragState == DragState.Dragging) {
                    startRebound();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public final void startRebound() {
        // A header without a positive explicit height has nothing to shrink, so the state simply
        // returns to rest.
        if (headerView.getLayoutParams().height <= 0) {
            dragState = DragState.Pulling;
            return;
        }
        // Only one rebound runs at a time; a call while one is running does nothing. It animates
        // from the current height to maxHeaderHeight over the system's short animation time.
        if (reboundAnimator == null) {
            reboundAnimator = ValueAnimator.ofInt(headerView.getLayoutParams().height, maxHeaderHeight);
            reboundAnimator.setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
            reboundAnimator.setInterpolator(new DecelerateInterpolator());
            reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeaderViewHeight((Integer) animation.getAnimatedValue());
                }
            });
            reboundAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Rebounding keeps onMeasure from taking the animated heights as the natural
                    // height.
                    dragState = DragState.Rebounding;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dragState = DragState.Pulling;
                    // Dropping the animator lets the next release build a new one from the new
                    // start height.
                    reboundAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            reboundAnimator.start();
        }
    }

    public final void cancelRebound() {
        if (reboundAnimator != null) {
            // cancel also fires onAnimationEnd, which resets the state to Pulling before the down
            // handler sets the new state.
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
    }

    /**
     * Writes the height straight into the layout params and requests layout. The factor is height
     * over maxHeaderHeight, so 300 over 200 gives 1.5; with maxHeaderHeight 0 the float division
     * gives infinity or NaN instead of throwing.
     */
    private void setHeaderViewHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
        if (headerViewListener != null) {
            headerViewListener.onBounce(height, (1f * height) / maxHeaderHeight);
        }
    }

}
