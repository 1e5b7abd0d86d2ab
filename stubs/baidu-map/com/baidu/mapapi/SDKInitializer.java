/*
 * Stand-in for the Baidu map SDK start-up: no engine is loaded; the SDK counts as ready once it
 * is initialized after the user's privacy consent, as the real one requires.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static volatile boolean agreed;
    private static volatile boolean initialized;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, ISDKInitializerListener listener) {
        if (!agreed) {
            throw new IllegalStateException("privacy consent is required before initialize");
        }
        initialized = true;
        if (listener != null) {
            listener.initializerFinish();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
