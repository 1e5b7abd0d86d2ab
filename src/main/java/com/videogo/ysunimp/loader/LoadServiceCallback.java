package com.videogo.ysunimp.loader;

/**
 * Runs once the load service is bound, with the service.
 */
public interface LoadServiceCallback<T> {
    void then(T service);
}
