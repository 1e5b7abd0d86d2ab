package com.videogo.stable.compat;

/**
 * Android 8: as Android 7, with the activity manager reached through ActivityManager.getService().
 */
public class ActivityKillerV26 extends ActivityKillerV24_V25 {

    @Override
    protected boolean since26() {
        return true;
    }
}
