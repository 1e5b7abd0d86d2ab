package com.videogo.ysmp.data.http;

/**
 * The answer to a request that always answers: on failure it hands on an empty result.
 */
public interface SuccessCallback<T> {

    void onSuccess(T data);
}
