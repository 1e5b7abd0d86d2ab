package com.videogo.http.core.adapter.call;

/**
 * The callback of {@link OblatixCall#enqueue}: onPrepare before the request is sent, then
 * onResponse with the body or onFailure with the error (a VideoGoNetSDKException for server
 * errors), on the main thread.
 */
public interface OblatixCallback<T> {

    void onPrepare(OblatixCall<T> call);

    void onFailure(OblatixCall<T> call, Throwable t);

    void onResponse(OblatixCall<T> call, T response);
}
