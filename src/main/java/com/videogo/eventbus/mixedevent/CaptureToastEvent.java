package com.videogo.eventbus.mixedevent;

/**
 * Asks the capture screen to show a toast with msg.
 */
public class CaptureToastEvent {

    public String msg;

    public CaptureToastEvent(String msg) {
        this.msg = msg;
    }
}
