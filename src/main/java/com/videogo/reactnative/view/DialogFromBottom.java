/*
 * A full-width-style dialog anchored to the bottom of the screen whose content slides up and fades
 * in on show, and slides down and fades out before closing. The view given to any setContentView
 * overload is kept in contentView, and both animations run on it, so content must be set before
 * show. An overridden dismiss starts the exit animation, and only the animation's end callback
 * performs the real dismiss through the superclass.
 */
package com.videogo.reactnative.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.videogo.reactnative.R;
import com.videogo.util.LocalInfo;

public class DialogFromBottom extends Dialog {

    /**
     * Set by every setContentView overload; while it is null, both animations and the animated
     * dismiss do nothing.
     */
    public View contentView;
    /**
     * True from the start to the end of the exit animation; dismiss calls arriving then are
     * ignored.
     */
    public boolean animating = false;

    public DialogFromBottom(@NonNull Context context) {
        super(context, R.style.BottomDialog_Fullscreen);
    }

    @Override
    public void show() {
        super.show();
        // The window is shown first so the entrance animation plays on visible content.
        animateIn();
    }

    public final void animateOutAndDismiss() {
        if (contentView == null) {
            return;
        }

        // Moves the content down by 100% of its own height while fading out, so it leaves through
        // the bottom edge.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        // fillAfter keeps the content at its end state, hidden, until the window is actually
        // dismissed.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // The real dismiss is posted so it runs after the animation callback has returned.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Calling super.dismiss skips the override, which would otherwise
                            // start the exit animation again; exceptions here are swallowed.
                            DialogFromBottom.super.dismiss();
                        } catch (Exception ignore) {
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        // Because contentView being null makes animateOutAndDismiss return early, dismiss then
        // closes nothing.
        if (animating){
            return;
        }
        animateOutAndDismiss();
    }

    public final void animateIn() {
        if (contentView == null) {
            return;
        }

        // Starts one full content height below its place and slides up to it while fading in.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        contentView.startAnimation(animationSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing decor padding lets the content reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        int width = LocalInfo.getInstance().getScreenWidth();
        int height = LocalInfo.getInstance().getScreenHeight();
        // Width is the shorter screen side, e.g. 1920x1080 gives 1080, so the dialog has the same
        // width in portrait and landscape.
        lp.width = width >= height ? height : width;
        getWindow().setAttributes(lp);
        // An outside touch cancels the dialog, and Dialog.cancel calls dismiss, so this also
        // closes through the exit animation.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null root drops the layout_ attributes of the XML root view.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(contentView, params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(contentView);
    }
}
