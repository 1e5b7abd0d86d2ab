package com.videogo.eventbus.mixedevent;

/**
 * Posted, also across processes, when the user has logged out.
 */
public class LogoutEvent {
}
