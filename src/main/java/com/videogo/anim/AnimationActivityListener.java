package com.videogo.anim;

/**
 * A screen that ActivityAnimationHelper animates: it takes no key while its animation runs.
 */
public interface AnimationActivityListener {
    void stopDispatchKeyEvent(boolean block);
}
