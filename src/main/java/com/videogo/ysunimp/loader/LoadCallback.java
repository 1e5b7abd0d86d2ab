package com.videogo.ysunimp.loader;

/**
 * The result of a load step: the value, or an error code and message.
 */
public interface LoadCallback<T> {
    void onSuccess(T value);

    void onFail(int errorCode, String errorMsg);
}
