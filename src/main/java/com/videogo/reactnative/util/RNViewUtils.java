package com.videogo.reactnative.util;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

/**
 * Finds the native views that React Native renders.
 */
public class RNViewUtils {

    /**
     * The view that React Native rendered under tag, or null when there is none (or no UI manager).
     * Runs on the main thread.
     */
    public static View getViewManager(ReactContext context, int tag) {
        if (context == null) {
            return null;
        }
        try {
            UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
            return uiManager == null ? null : uiManager.resolveView(tag);
        } catch (RuntimeException e) {
            // resolveView throws when no view has that tag.
            return null;
        }
    }
}
