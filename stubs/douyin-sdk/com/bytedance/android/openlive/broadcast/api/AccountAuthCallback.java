package com.bytedance.android.openlive.broadcast.api;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served): the outcome of a login.
 */
public interface AccountAuthCallback {
    void onSuccess();

    void onFailed(int errorCode, String message);
}
