/*
 * Reveals the children one at a time. Each slides up through the layout over 500 ms, and then the
 * layout is left scrolled so a child of that height sits centered. startAnimation starts a worker
 * thread that posts the next child index to animHandler every 200 ms. The handler runs on the
 * thread that built the view, makes the child visible and starts its animation. Restarting stops
 * the old thread, drops queued messages and clears running child animations.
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
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AnimationLinearLayout extends LinearLayout {

    public MyThread animThread;
    public int topOffset;

    public AnimationLinearLayout(Context context) {
        super(context);
    }
    
    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
   
    /**
     * Posts indexes 0 to count - 1 and sleeps delay ms before each, so with 3 children the starts
     * fall near 200, 400 and 600 ms. The running flag is checked only between steps.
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
                msg.what = 0x54;
                msg.arg1 = index;
                animHandler.sendMessage(msg);
                
                index ++;
            }
        }
        
        /**
         * Writes the value straight into running, so false ends the loop after the current sleep.
         */
        public void setAbort(boolean abort) {
            running = abort;
        }
    }
    
    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, which keeps
     * view changes off the worker thread.
     */
    public Handler animHandler = new Handler() {
        
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x54:
                    final int index = msg.arg1;
                    final View view = getChildAt(index);                
                    view.setVisibility(View.VISIBLE);
                    
                    AnimationSet animationSet = new AnimationSet(true);
                    // Going from 0 to 0 on both axes, this translation adds no movement.
                    TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, 0);
                    transAnim.setInterpolator(new LinearInterpolator());
                    // Moves the child from H/2 below its place to -H/2 + h/2. With a 400 px layout
                    // and a 100 px child, that is from +200 to -150.
                    TranslateAnimation transAnim2 = new TranslateAnimation(0, 0, getMeasuredHeight()/2, -getMeasuredHeight()/2 + view.getMeasuredHeight()/2);
                    transAnim2.setInterpolator(new LinearInterpolator());
                    animationSet.addAnimation(transAnim2);
                    animationSet.addAnimation(transAnim);
                    // When set on an AnimationSet, the duration is pushed down to both
                    // translations.
                    animationSet.setDuration(500);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                                
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }
                                
                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    
                                }
                                
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Scrolls the whole layout by H/2 - h/2, which is 150 in the
                                    // example above. That is the same distance the child moved up,
                                    // so its last frame stays on screen after the animation is
                                    // removed. Each child's end sets this scroll from its own
                                    // height.
                                    AnimationLinearLayout.this.scrollTo(0, AnimationLinearLayout.this.getMeasuredHeight()/2 - view.getMeasuredHeight()/2);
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
        clearAnimation();

        // Clears running instead of interrupting, so the old thread stops after its current sleep.
        if(animThread != null) {
            animThread.setAbort(false);
            animThread = null;
        }
        
        animThread = new MyThread(getChildCount(), 200);
        animThread.start();
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // The gap that centers the first child vertically. Kept as it was while there is no child.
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
        // Drops pending handler messages first, so no queued index starts a child after the clear.
        animHandler.removeCallbacksAndMessages(null);
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            getChildAt(i).clearAnimation();
        }
    }
}
