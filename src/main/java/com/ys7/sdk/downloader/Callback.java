package com.ys7.sdk.downloader;

/**
 * The result of a resource call: the value, or a code and message.
 */
public interface Callback<T> {
    void onSuccess(T t);

    void onFail(int code, String message);
}
