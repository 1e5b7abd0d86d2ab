package com.videogo.eventbus.mixedevent;

/**
 * Asks the capture screen to close.
 */
public class CloseCaptureActivityEvent {
}
