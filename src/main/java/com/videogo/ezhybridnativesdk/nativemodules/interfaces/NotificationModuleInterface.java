package com.videogo.ezhybridnativesdk.nativemodules.interfaces;

/**
 * The host app's handling of a notification message that a page sends.
 */
public interface NotificationModuleInterface {
    void notificationHandler(String msg);
}
