/*
 * Reveals the children one after another, each with a 400 ms rotation. startAnimation starts a
 * worker thread that posts the next child index to animHandler every 150 ms. The handler runs on
 * the thread that built the view, where it makes that child visible and starts a Rotate3dAnimation
 * on it. A new start stops the earlier thread, drops queued messages and clears running child
 * animations.
 */
package com.videogo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

public class Animation3DLinearLayout extends LinearLayout {

    public MyThread animThread;
    public int topOffset;

    public Animation3DLinearLayout(Context context) {
        super(context);
    }
    
    public Animation3DLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animation3DLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Animation3DLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
   
    /**
     * Counts from 0 to count - 1 and sleeps delay ms before each post, so with 4 children the
     * reveals fall near 150, 300, 450 and 600 ms. The running flag is checked only between steps,
     * so a stop takes effect after the current sleep.
     */
    public class MyThread extends Thread {
        public int count;
        public int delay;
        public volatile boolean running;
        public MyThread(int count, int delay) {
            running = true;
            this.count = count;
            this.delay = delay;
        }
        
        @Override
        public void run() {
            super.run();
            int index = 0;
            while (index < count && running) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                Message msg = animHandler.obtainMessage();
                // A tag shared with the switch in handleMessage; arg1 carries the child index.
                msg.what = 0x54;
                msg.arg1 = index;
                animHandler.sendMessage(msg);
                
                index ++;
            }
        }
        
        /**
         * Assigns running directly, so false ends the loop; startAnimation passes false to stop a
         * thread.
         */
        public void setAbort(boolean abort) {
            running = abort;
        }
    }
    
    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so child
     * views are changed there and not on the worker thread.
     */
    public Handler animHandler = new Handler() {
        
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x54:
                    final int index = msg.arg1;
                    final View view = getChildAt(index);                
                    view.setVisibility(View.VISIBLE);
                    
                    final AnimationSet animationSet = new AnimationSet(true);
                    // Passes -90 and 0 and the child's half width and half height, taken from its
                    // last measure pass.
                    animationSet.addAnimation(new Rotate3dAnimation(-90, 0, view.getMeasuredWidth()/2, view.getMeasuredHeight()/2, 0, false));
                    // When set on an AnimationSet, the duration is pushed down to the rotation.
                    animationSet.setDuration(400);

                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                                
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }
                                
                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    
                                }
                                
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }
                            });
                    
                    getChildAt(index).startAnimation(animationSet);                    
                    break;
                    
                default:
                    break;
            }
        }
    };
    
    public void startAnimation() {
        // Stops both queued handler messages and animations already running on children before a
        // new round starts.
        clearAnimation();

        if(animThread != null) {
            // Clears running instead of interrupting, so the old thread exits after its current
            // sleep.
            animThread.setAbort(false);
            animThread = null;
        }
        
        animThread = new MyThread(getChildCount(), 150);
        animThread.start();
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // The gap that centers the first child vertically: height 300 with a first child of 100
        // gives 100. Kept as it was while there is no child.
        if (getChildCount() > 0) {
            topOffset = (getMeasuredHeight() / 2) - getChildAt(0).getMeasuredHeight() / 2;
        }
    }
    
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {       
        super.onScrollChanged(l, t, oldl, oldt);            
    }
    
    @Override
    public void clearAnimation() {
        // Removes every pending message and callback of animHandler, then clears each child's
        // animation.
        animHandler.removeCallbacksAndMessages(null);
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            getChildAt(i).clearAnimation();
        }
    }
}
