package com.hihonor.push.sdk;

/**
 * Stand-in for the Honor push SDK (not served): the result of an asynchronous call.
 */
public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
