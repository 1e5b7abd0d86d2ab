package com.ys7.sdk.downloader;

/**
 * A piece of work run once a value is at hand.
 */
public interface Block<T> {
    void on(T value);
}
