package com.videogo.eventbus.mixedevent;

/**
 * Posted when the user picked friends to share content with.
 */
public class ShareEvent {

    public String content;

    public ShareEvent(String content) {
        this.content = content;
    }
}
