package com.videogo.eventbus.mixedevent;

/**
 * Posted, also across processes, when the user has logged in or the session was refreshed; code 0 is success.
 */
public class LoginEvent {

    public int code;

    public LoginEvent(int code) {
        this.code = code;
    }
}
