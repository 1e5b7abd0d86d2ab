/*
 * Event with no payload; only its type carries meaning to subscribers.
 */
package com.videogo.eventbus.msg;

public class GotoMessageListEvent {

    public GotoMessageListEvent() {

    }

}
