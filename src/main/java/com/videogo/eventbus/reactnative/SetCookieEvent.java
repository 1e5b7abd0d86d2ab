package com.videogo.eventbus.reactnative;

/**
 * Asks the web process to set a cookie (value) for a host (key).
 */
public class SetCookieEvent {

    public String key;
    public String value;

    public SetCookieEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
