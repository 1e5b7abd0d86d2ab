package com.videogo.util;

/**
 * The transition a screen asked the main tab to open with next; 0 for none.
 */
public class AnimationUtil {

    public static int ANIM_IN = 0;
    public static int ANIM_OUT = 0;

    public static void clear() {
        ANIM_IN = 0;
        ANIM_OUT = 0;
    }
}
