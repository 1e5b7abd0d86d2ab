package com.bytedance.android.dy.sdk.api;

/**
 * Stand-in for the Douyin open SDK (not served): the outcome of the SDK's start.
 */
public interface InitializeListener {
    void onInitializeSuccess();

    void onInitializeFail(int errorCode);
}
