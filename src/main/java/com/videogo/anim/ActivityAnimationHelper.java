package com.videogo.anim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Scales a screen's content up when it opens and down when it closes, as its intent asks
 * (AnimationConstants: enabled, scale, pivot). Keys are held back while it runs.
 */
public class ActivityAnimationHelper {
    private static final long DURATION = 300;

    public static void animScaleUp(Activity activity, Intent intent) {
        View content = animated(activity, intent, AnimationConstants.ACTIVITY_ANIMATION_OPEN_ENABLE);
        if (content == null) {
            return;
        }
        float scale = intent.getFloatExtra(AnimationConstants.ACTIVITY_ANIMATION_SCALE, 0f);
        content.setScaleX(scale);
        content.setScaleY(scale);
        block(activity, true);
        content.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).setListener(new AbsAnimationListener() {
            @Override
            public void onAnimationEnd() {
                block(activity, false);
            }
        }).start();
    }

    public static void animScaleDown(Activity activity, Intent intent, AbsAnimationListener listener) {
        View content = animated(activity, intent, AnimationConstants.ACTIVITY_ANIMATION_CLOSE_ENABLE);
        if (content == null) {
            listener.onAnimationEnd();
            return;
        }
        float scale = intent.getFloatExtra(AnimationConstants.ACTIVITY_ANIMATION_SCALE, 0f);
        block(activity, true);
        content.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).setListener(listener).start();
    }

    /** The content to animate, or null when the intent asks for no such animation. */
    private static View animated(Activity activity, Intent intent, String key) {
        if (!AnimationConstants.ENABLE_ANIMATION || intent == null
                || !intent.getBooleanExtra(AnimationConstants.ACTIVITY_ANIMATION_ENABLE, false)
                || !intent.getBooleanExtra(key, true)) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPivotX(intent.getFloatExtra(AnimationConstants.ACTIVITY_ANIMATION_PIVOTX, content.getWidth() / 2f));
            content.setPivotY(intent.getFloatExtra(AnimationConstants.ACTIVITY_ANIMATION_PIVOTY, content.getHeight() / 2f));
        }
        return content;
    }

    private static void block(Activity activity, boolean block) {
        if (activity instanceof AnimationActivityListener) {
            ((AnimationActivityListener) activity).stopDispatchKeyEvent(block);
        }
    }
}
