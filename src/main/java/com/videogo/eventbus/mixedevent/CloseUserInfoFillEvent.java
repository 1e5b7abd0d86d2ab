package com.videogo.eventbus.mixedevent;

/**
 * Asks the registration's user-info page to close.
 */
public class CloseUserInfoFillEvent {
}
