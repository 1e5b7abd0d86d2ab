/*
 * Shows a full-screen tip overlay with a message on top of an activity's content. show and
 * showWithAnimation attach the inflated view through addContentView and set showing. dismiss
 * removes the view on a later pass of the content view's message queue. A tap, or a direct call,
 * runs release, which marks the object spent so later show calls do nothing.
 */
package com.videogo.ysmp.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.videogo.ysmp.R;

public class YsPermissionTipsView {

    public Activity activity;

    public View tipsView;

    public boolean showing = false;

    public TranslateAnimation slideAnimation = null;

    public TextView contentTextView;

    public boolean released = false;

    public YsPermissionTipsView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so its size comes from the MATCH_PARENT params given when it is
        // attached.
        this.tipsView = LayoutInflater.from(activity).inflate(R.layout.ys_permission_tips_layout,null);
        this.contentTextView = (TextView) this.tipsView.findViewById(R.id.permission_tips_content_tv);
        this.tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
            }
        });
    }

    public final void startSlideAnimation() {
        // Starts one full own height above its place (Y delta of -1 relative to self) and slides
        // down to rest at 0.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setDuration(1000);
        // Keeps the final position after the 1000 ms run ends.
        slideAnimation.setFillAfter(true);
        tipsView.startAnimation(slideAnimation);
    }

    public void showWithAnimation(final View view) {
        showing = true;
        this.activity.addContentView(tipsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startSlideAnimation();

    }

    public boolean isShowing() {
        return showing;
    }

    public void show(String content){
        if (released) {
            return;
        }
        this.contentTextView.setText(content);
        this.activity.addContentView(tipsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        if(!this.activity.isFinishing()) {
            // Removal is posted to the content view, and showing is cleared only when it runs; if
            // the activity is finishing, nothing is removed.
            final ViewGroup content = (ViewGroup)this.activity.findViewById(android.R.id.content);
            content.post(new Runnable() {
                @Override
                public void run() {
                    content.removeView(tipsView);
                    showing = false;
                }
            });
        }
    }

    public void release() {
        // Set before dismissing, so show refuses to attach the view again even if the removal has
        // not run yet.
        this.released = true;
        if((!this.activity.isFinishing()) && showing){
            showing = false;
            this.dismiss();
        }
    }

    public static View getTipsView(YsPermissionTipsView tipsView) {
        return tipsView.tipsView;
    }

    public static boolean setShowing(YsPermissionTipsView tipsView, boolean newShowing) {
        tipsView.showing = newShowing;
        return newShowing;
    }
}
