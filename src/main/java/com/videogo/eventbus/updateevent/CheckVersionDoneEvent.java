package com.videogo.eventbus.updateevent;

/**
 * Posted when the check for a new app version is done.
 */
public class CheckVersionDoneEvent {
}
