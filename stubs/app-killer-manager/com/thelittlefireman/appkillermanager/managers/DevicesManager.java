package com.thelittlefireman.appkillermanager.managers;

/** Stand-in for AppKillerManager's device lookup (not served on Maven Central): see {@link KillerManager}. */
public final class DevicesManager {
    private DevicesManager() {
    }

    public static boolean isSupportDevice() {
        return KillerManager.getDevice() != null;
    }
}
