package com.videogo.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Told when a screen's animation ends, or at once when it has none.
 */
public abstract class AbsAnimationListener extends AnimatorListenerAdapter {
    public abstract void onAnimationEnd();

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd();
    }
}
