package com.videogo.ysmp.util.bridge;

import android.content.Intent;

/**
 * Hears a BridgeActivity's lifecycle and the result of the activity it started; each step does
 * nothing unless overridden.
 */
public abstract class ActivityLifeCallback {

    public void onCreate(BridgeActivity activity) {
    }

    public void onResume(BridgeActivity activity) {
    }

    public void onPause(BridgeActivity activity) {
    }

    public void onDestroy(BridgeActivity activity) {
    }

    public void onActivityResult(BridgeActivity activity, int resultCode, Intent data) {
    }
}
