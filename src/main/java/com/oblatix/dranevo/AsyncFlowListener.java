package com.oblatix.dranevo;

/**
 * Receives the local result and then the remote result of a {@link DataRequest} on the main thread.
 */
public abstract class AsyncFlowListener<T, E extends Exception> {

    public void onLocal(T result) {
    }

    public void onRemote(T result) {
    }

    public void onError(E error) {
    }
}
