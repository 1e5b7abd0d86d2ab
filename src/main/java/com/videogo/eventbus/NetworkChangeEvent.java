package com.videogo.eventbus;

/**
 * Posted when the network changes; changed is true when the receiver has refreshed the network info.
 */
public class NetworkChangeEvent {

    public boolean changed;

    public NetworkChangeEvent() {
    }

    public NetworkChangeEvent(boolean changed) {
        this.changed = changed;
    }
}
