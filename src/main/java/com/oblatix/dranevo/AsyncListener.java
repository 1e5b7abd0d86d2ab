package com.oblatix.dranevo;

/**
 * Receives the result of an asynchronous {@link DataRequest} on the main thread.
 */
public abstract class AsyncListener<T, E extends Exception> {

    public abstract void onResult(T result, From from);

    public void onError(E error) {
    }
}
