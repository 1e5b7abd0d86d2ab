package com.ys7.sdk.downloader;

/**
 * Hears the download events of the resources (EventManager): the bid, the event type, its text and
 * an optional hint.
 */
public interface Listener {
    void onEvent(String bid, int type, String message, Object hint);
}
