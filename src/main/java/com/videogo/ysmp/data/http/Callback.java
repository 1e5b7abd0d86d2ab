package com.videogo.ysmp.data.http;

/**
 * The answer to one of the mini-program SDK's requests: its result, or on failure what came back
 * instead (the server's wrapper with its meta, or the error's text).
 */
public interface Callback<T> {

    void onSuccess(T data);

    void onFail(T data);
}
